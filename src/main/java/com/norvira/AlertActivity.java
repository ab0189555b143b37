/*
 * Shows one push message in the activity_alert layout and closes itself when the OK button is
 * tapped.
 */
package com.norvira;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvira.utils.AppConstant;

/**
 * Shows the text of a plain-message push. The text comes in the "PushMessage" extra, or else from
 * AppConstant.SELECTED_ID where GcmBroadcastReceiver leaves it.
 */
public class AlertActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert);

		String message = getIntent().getStringExtra("PushMessage");
		// The extra wins when present; only when it is missing is AppConstant.SELECTED_ID shown,
		// as it stands when onCreate runs.
		if (message == null) {
			message = AppConstant.SELECTED_ID;
		}
		TextView txtAlertMessage = (TextView) findViewById(R.id.txtAlertMessage);
		txtAlertMessage.setText(message);

		Button btnAlertOk = (Button) findViewById(R.id.btnAlertOk);
		btnAlertOk.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Closes only this activity.
				finish();
			}
		});
	}
}
