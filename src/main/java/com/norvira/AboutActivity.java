/*
 * Shows an about screen whose two text blocks come from a locally stored record, and whose links
 * open social pages or a mail composer. On creation it first draws the stored record, then uses
 * connectivity and two saved preferences to decide whether to fetch fresh data over HTTP. A
 * fetched JSON reply is parsed, written to the database and read back through showAboutData, so
 * the screen is only ever drawn from the database. The fetch callbacks and the drawing method
 * share the aboutData and busyDialog fields.
 */
package com.norvira;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetra.utils.network.NetInfo;
import com.norvira.customview.OpenDialog;
import com.norvira.dbholder.AboutTable;
import com.norvira.dbholder.DBHelper;
import com.norvira.model.AboutAppResp;
import com.norvira.utils.AllURL;
import com.norvira.utils.AnalyticsTracker;
import com.norvira.utils.BusyDialog;
import com.norvira.utils.SharedPreferencesHelper;
import com.norvira.utils.TypefaceSetter;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class AboutActivity extends Activity implements OnClickListener {

	Context con;
	TextView tellUsIfBug, contactUsTv, aboutBahamsTv, aboutAppTv,
			facebookShareTv, instagramShareTv;
	Dialog dd;
	BusyDialog busyDialog;
	/**
	 * Holds the record last read from the database. The click handlers take their URLs from it,
	 * and each call to showAboutData replaces it.
	 */
	AboutTable aboutData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AnalyticsTracker.sendTrackData(AboutActivity.this, R.string.analytics_about_page);
		setContentView(R.layout.about);
		TypefaceSetter setter = new TypefaceSetter(this, "fonts/Raleway-Regular.ttf");
		setter.setTypeface();
		con = this;
		initUI();
	}

	private void initUI() {
		tellUsIfBug = (TextView) findViewById(R.id.tellUsIfBug);
		contactUsTv = (TextView) findViewById(R.id.contactUsTv);
		aboutBahamsTv = (TextView) findViewById(R.id.aboutBahamsTv);
		aboutAppTv = (TextView) findViewById(R.id.aboutAppTv);
		facebookShareTv = (TextView) findViewById(R.id.facebookShareTv);
		instagramShareTv = (TextView) findViewById(R.id.instagramShareTv);
		instagramShareTv.setOnClickListener(this);
		facebookShareTv.setOnClickListener(this);
		contactUsTv.setOnClickListener(this);
		tellUsIfBug.setOnClickListener(this);

		// Draws the stored data before any network attempt, so the screen has content while
		// offline or while a fetch is running.
		showAboutData();
		loadAboutData();

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.facebookShareTv) {
			sendBrowser(aboutData.getFacebookUrl());
		} else if (v.getId() == R.id.instagramShareTv) {
			sendBrowser(aboutData.getInstagramUrl());
		} else if (v.getId() == R.id.contactUsTv) {
			String email = "hello@travelguide.example";
			sendEMail(email);
		} else if (v.getId() == R.id.tellUsIfBug) {
			String email = "app@travelguide.example";
			sendEMail(email);
		}
	}

	public void sendEMail(String email) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		i.putExtra(Intent.EXTRA_SUBJECT, "Test");
		i.putExtra(Intent.EXTRA_TEXT, "Test Mail");
		try {
			startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "There are no email clients installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Does nothing when the URL is null or empty, so a missing link is ignored instead of
	 * launching a viewer with an empty URI.
	 */
	private void sendBrowser(String url) {
		if (!TextUtils.isEmpty(url)) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
	}

	/**
	 * Offline: show stored data. If the Wi-Fi-only preference is set and the device is not on
	 * Wi-Fi: show a warning dialog plus stored data. Otherwise fetch, and on a cell network show a
	 * toast if the notify preference is set.
	 */
	private void loadAboutData() {
		if (!NetInfo.isOnline(con))
			showAboutData();
		else {
			if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
				if (NetInfo.isWIFI(con)) {
					loadAboutDataFromServer();
				} else {
					// Wifi no... send warning message...
					OpenDialog.openWifiWarnignDialog(con);
					showAboutData();
				}
			} else {
				loadAboutDataFromServer();
				if (!NetInfo.isWIFI(con))
					if (SharedPreferencesHelper
							.getNotifyOnCellNetworkShare(con))
						Toast.makeText(con,
								R.string.notify_msg_for_cell_netowrk,
								Toast.LENGTH_LONG).show();
			}

		}
	}

	private void loadAboutDataFromServer() {
		// This dialog is dismissed by showAboutData, which each success, error and failure path
		// reaches.
		busyDialog = new BusyDialog(con, false, "Loading...", false);
		busyDialog.show();
		String url = AllURL.getAboutAppUrl();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] header,
					byte[] response) {

				try {
					Gson g = new Gson();
					AboutAppResp.getInstance();
					Log.e("About us text",new String(response)+"");
					AboutAppResp spiResp = g.fromJson(new String(response),
							AboutAppResp.class);

					// Stores the parsed section before drawing, because showAboutData reads only
					// from the database.
					DBHelper.getInstance(con).addAboutDataToTable(
							spiResp.getAbout());
					showAboutData();
				} catch (Exception ex) {
					ex.printStackTrace();
					showAboutData();
					Toast.makeText(con, "Offline Data", Toast.LENGTH_SHORT)
							.show();

				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				showAboutData();
			}
		});

	}

	private void showAboutData() {
		// busyDialog stays null until a fetch starts, so this check lets the method run at startup
		// and offline.
		if (busyDialog != null)
			busyDialog.dismis();
		aboutData = DBHelper.getInstance(con).getAboutInfor();
		aboutData.getAboutAppText();
		aboutData.getAboutIslandText();
		aboutData.getFacebookUrl();
		aboutData.getInstagramUrl();
		aboutData.getEmail();
		// Html.fromHtml treats the stored text as HTML. An exception here is only logged, so the
		// screen stays open without those texts.
		try {

			aboutBahamsTv.setText(Html.fromHtml(aboutData.getAboutIslandText()));
			aboutAppTv.setText(Html.fromHtml(aboutData.getAboutAppText()));
		} catch (Exception e) {
			Log.e("About us error",e.toString());
		}
	}

	/**
	 * Takes a View so it can serve as a click handler; it closes the screen.
	 */
	public void backBtn(View v) {
		finish();
	}

}
