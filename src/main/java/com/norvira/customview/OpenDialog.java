/*
 * Shows a title-less dialog built from dialog_open_settings with two buttons. One button just
 * dismisses it; the other dismisses it and starts SettingsActivity from the given context.
 */
package com.norvira.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.norvira.R;
import com.norvira.SettingsActivity;

public class OpenDialog {
	public static void openWifiWarnignDialog(final Context context) {
		final Dialog dd = new Dialog(context);
		dd.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dd.setContentView(R.layout.dialog_open_settings);

		dd.show();

		// The buttons are looked up after setContentView, which is what puts them in the dialog.
		Button btnCancle = (Button) dd.findViewById(R.id.btnCancle);
		Button btnOpenSettings = (Button) dd.findViewById(R.id.btnOpenSettings);

		btnCancle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dd.dismiss();
			}
		});

		btnOpenSettings.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				final Intent intent = new Intent(context, SettingsActivity.class);
				// The dialog is dismissed before the settings screen starts, so it is not left
				// open on return.
				dd.dismiss();
				context.startActivity(intent);
			}
		});


	}
}
