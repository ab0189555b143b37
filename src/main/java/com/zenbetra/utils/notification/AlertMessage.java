/*
 * Builds and shows a titled dialog whose single OK button has no listener, so a tap only dismisses
 * it.
 */
package com.zenbetra.utils.notification;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A plain message dialog with an OK button.
 */
public class AlertMessage {

	public static void showMessage(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
