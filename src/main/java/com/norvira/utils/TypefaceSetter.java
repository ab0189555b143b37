/*
 * Loads one font from the app's assets and walks the activity's content view tree depth first,
 * setting that font on every TextView it reaches, including subclasses such as Button and
 * EditText. Views added after the call keep their old font.
 */
package com.norvira.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies a font from the assets to every text view (buttons and edit texts included) of an
 * activity's content view. Call it after setContentView.
 */
public class TypefaceSetter {
	private Activity activity;
	private String fontPath;

	public TypefaceSetter(Activity activity, String fontPath) {
		this.activity = activity;
		this.fontPath = fontPath;
	}

	public void setTypeface() {
		Typeface typeface;
		try {
			// createFromAsset throws a RuntimeException when the asset cannot be read; the catch
			// logs it and leaves every view untouched.
			typeface = Typeface.createFromAsset(activity.getAssets(), fontPath);
		} catch (RuntimeException e) {
			Log.e("TypefaceSetter", "Font not found: " + fontPath);
			return;
		}
		apply(activity.findViewById(android.R.id.content), typeface);
	}

	private void apply(View view, Typeface typeface) {
		// The TextView test comes first and a TextView is not a ViewGroup, so recursion only
		// descends through containers; a null view matches neither branch and is skipped.
		if (view instanceof TextView) {
			((TextView) view).setTypeface(typeface);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				apply(group.getChildAt(i), typeface);
			}
		}
	}
}
