/*
 * Exercises the settings and about screens against the backend. It covers the Wi-Fi-only and
 * cell-notice toggles, which other screens also read, a manual update on cell, offline and
 * server-error paths, the unpaid state and store link, and about text that is fetched once and
 * shown again offline along with its links. The first test reuses one SettingsActivity throughout,
 * so each step depends on the toggles set by earlier ones.
 */
package com.norvira;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.norvira.dbholder.DBHelper;
import com.norvira.utils.AllURL;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void setUp() throws Exception {
		TestApp.fresh();
	}

	@Test
	public void settingsStoreTogglesUpdateDataAndFindUnpaidUser() throws Exception {
		final SettingsActivity s = TestApp.start(SettingsActivity.class);
		assertNull("billing stand-in answers unpaid without an error", ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(s.mSubscribed);
		assertEquals("1.0", ((TextView) s.findViewById(R.id.txtAppVersion)).getText().toString());
		final TextView time = (TextView) s.findViewById(R.id.txtUpdateTime);
		// Captured before any update so that a successful update shows up as a changed label.
		final String never = time.getText().toString();

		// Wi-Fi only (the default) on a cell network: nothing is downloaded.
		TestApp.network(ConnectivityManager.TYPE_MOBILE);
		s.updateData(null);
		TestApp.idleFor(500);
		// After fresh() category 1 has no businesses, so zero means nothing was downloaded; a full
		// download gives two.
		assertEquals(0, DBHelper.getInstance(s).getBusinessListByCategoryId(1).size());

		// Turned off, the same cell network downloads everything again.
		TestApp.click(s, R.id.tgbUpdateWifi);
		s.updateData(null);
		TestApp.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return DBHelper.getInstance(s).getBusinessListByCategoryId(1).size() == 2;
			}
		});
		assertNotEquals(never, time.getText().toString());
		// Other screens follow both toggles: a cell-network notice, until it is turned off.
		ShadowToast.reset();
		TestApp.start(AboutActivity.class);
		assertEquals(s.getString(R.string.notify_msg_for_cell_netowrk), TestApp.toast());
		TestApp.click(s, R.id.tgbNofityOnCellNet);
		ShadowToast.reset();
		TestApp.start(AboutActivity.class);
		assertNull(TestApp.toast());

		TestApp.network(-1);
		s.updateData(null);
		assertEquals("No Internet connection, Please try again later", TestApp.toast());

		TestApp.network(ConnectivityManager.TYPE_WIFI);
		// The extra path segment makes every request miss. The toast is matched by prefix because
		// more text follows it.
		AllURL.BASE_URL += "missing/";
		ShadowToast.reset();
		s.updateData(null);
		TestApp.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return TestApp.toast() != null;
			}
		});
		assertTrue(TestApp.toast(), TestApp.toast().startsWith("Error, Please try again later"));

		s.removeAds(null);
		Intent store = TestApp.started();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Removing ads opens the store page of the paid package.
		assertEquals("market://details?id=com.norvira.paid", store.getDataString());
	}

	@Test
	public void aboutStoresServerTextShowsItOfflineAndOpensLinks() throws Exception {
		final AboutActivity a = TestApp.start(AboutActivity.class);
		TestApp.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the about text from the server has loaded and been stored.
				return ((TextView) a.findViewById(R.id.aboutAppTv)).getText().toString().startsWith("Your guide");
			}
		});
		TestApp.network(-1);
		// Started offline, a new instance still shows the text stored by the first one.
		AboutActivity offline = TestApp.start(AboutActivity.class);
		assertTrue(((TextView) offline.findViewById(R.id.aboutBahamsTv)).getText().toString().startsWith("Antigua"));
		TestApp.click(offline, R.id.facebookShareTv);
		Intent view = TestApp.started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.facebook.com/islandguide.example", view.getDataString());
		TestApp.click(offline, R.id.instagramShareTv);
		assertEquals("https://www.instagram.com/islandguide.example", TestApp.started().getDataString());
		TestApp.click(offline, R.id.contactUsTv);
		// The contact links start a chooser that wraps the send intent in EXTRA_INTENT.
		Intent mail = TestApp.started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("hello@travelguide.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		TestApp.click(offline, R.id.tellUsIfBug);
		mail = TestApp.started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("app@travelguide.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
