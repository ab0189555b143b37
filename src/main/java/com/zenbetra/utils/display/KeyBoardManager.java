/*
 * Two static helpers over InputMethodManager, one forcing the soft keyboard up and one hiding it
 * for a given view's window.
 */
package com.zenbetra.utils.display;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyBoardManager {

	/** Shows the keyboard for the focused field; view is the control that asked for it. */
	public static void openKeyBoard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is explicitly hidden, for example through
		// closeKeyBoard.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	/** Hides the keyboard from the window of view. */
	public static void closeKeyBoard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding goes through the window token, so view must be attached to a window; flag 0 puts
		// no condition on the hide.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
