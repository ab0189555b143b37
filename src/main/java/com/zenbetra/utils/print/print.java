package com.zenbetra.utils.print;

import android.util.Log;

/**
 * A utility class. usage: print.message("10.02.00","are you ok?");
 * 
 */
public class print {

	/**
	 * Appending "" logs a null word as the text "null".
	 */
	public static void message(String word) {
		Log.e("Message is:", word + "");
	}

	public static void message(String tag, String word) {
		Log.e(tag + "", word + "");
	}
}
