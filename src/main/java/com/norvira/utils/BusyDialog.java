/*
 * Wraps a title-less Dialog with a transparent background around the busylayout view. Every
 * constructor ends in the (context, cancelable, message) one, where a null message hides the text
 * line. show starts the wave_scale animation on the icon, and dismis stops it before closing. Both
 * swallow any exception, so calls made after the activity is gone do not crash.
 */
package com.norvira.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvira.R;

/**
 * Progress dialog shown while the app waits for the server: the pulsing loading icon of
 * busylayout, with an optional message under it.
 */
public class BusyDialog {
	/**
	 * Created once per BusyDialog and reused by every show and dismis call.
	 */
	private Dialog dialog;
	private ImageView prog;
	/**
	 * Kept only to load the animation on each show.
	 */
	private Context context;

	public BusyDialog(Context context, boolean cancelable) {
		this(context, cancelable, (String) null);
	}

	/** The last flag is not used; use a form with a message. */
	@Deprecated
	public BusyDialog(Context context, boolean cancelable, boolean unused) {
		this(context, cancelable, (String) null);
	}

	/** The last flag is not used; every caller passes false. */
	public BusyDialog(Context context, boolean cancelable, String message, boolean unused) {
		this(context, cancelable, message);
	}

	public BusyDialog(Context context, boolean cancelable, String message) {
		this.context = context;
		dialog = new Dialog(context);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.busylayout);
		// With a transparent window background, only the layout around the icon is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(cancelable);

		TextView busyText = (TextView) dialog.findViewById(R.id.busytextview);
		// A null message hides the text view entirely, so no empty space is left under the icon.
		if (message == null) {
			busyText.setVisibility(View.GONE);
		} else {
			busyText.setText(message);
		}
		prog = (ImageView) dialog.findViewById(R.id.prog);
	}

	public void show() {
		try {
			dialog.show();
			// The animation starts after show so the view is attached; it is loaded anew on every
			// show.
			prog.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wave_scale));
		} catch (Exception e) {
			// the screen is already gone
		}
	}

	public void dismis() {
		try {
			// The isShowing check makes repeated dismis calls harmless.
			if (dialog.isShowing()) {
				// The animation is cleared before dismiss so it does not keep running on a hidden
				// view.
				prog.clearAnimation();
				dialog.dismiss();
			}
		} catch (Exception e) {
			// the screen is already gone
		}
	}
}
