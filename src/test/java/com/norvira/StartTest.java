/*
 * Checks start-up and the home screen. The splash screen registers with the backend, downloads
 * data and counts the launch toward the rating prompt before opening home. Offline it opens home
 * after about three seconds on whatever is stored; on a cell network with Wi-Fi-only on it warns.
 * The tests also cover the rating prompt on every sixth launch, the slides' targets, and that the
 * slide timer stops.
 */
package com.norvira;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;

import com.norvira.dbholder.DBHelper;
import com.norvira.utils.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** S1 start and S2 home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		TestApp.fresh();
	}

	@Test
	public void splashRegistersDownloadsAndOpensHome() throws Exception {
		MainActivity main = TestApp.launch();
		// After fresh(), one launch makes exactly one registration.
		assertEquals(1, BackendServer.registrations().size());
		assertEquals(2, DBHelper.getInstance(main).getBusinessListByCategoryId(1).size());
		// The first launch sets the rating counter to 1.
		assertEquals(1, SharedPreferencesHelper.getAppRaterCount(main));
		assertTrue(TestApp.text(main.findViewById(R.id.profileName)).contains("SIGN IN"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void offlineOpensHomeAfterThreeSecondsOnStoredData() throws Exception {
		TestApp.network(-1);
		TestApp.start(SplashScreenActivity.class);
		// Idling 2900 ms and then 200 ms more brackets the three-second delay.
		TestApp.idleFor(2900);
		assertNull(TestApp.started());
		TestApp.idleFor(200);
		MainActivity main = (MainActivity) TestApp.follow(TestApp.started());
		assertTrue(BackendServer.registrations().isEmpty());
		// Offline, nothing is registered or downloaded, yet home still opens.
		assertTrue(DBHelper.getInstance(main).getBusinessListByCategoryId(1).isEmpty());
	}

	@Test
	public void wifiOnlyOnCellWarnsAndOffersSettings() throws Exception {
		TestApp.network(ConnectivityManager.TYPE_MOBILE);
		MainActivity main = TestApp.launch();
		assertEquals(1, BackendServer.registrations().size());
		assertTrue(DBHelper.getInstance(main).getBusinessListByCategoryId(1).isEmpty());
		Dialog warning = ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		warning.findViewById(R.id.btnOpenSettings).performClick();
		assertEquals(SettingsActivity.class.getName(), TestApp.started().getComponent().getClassName());

		// with Wi-Fi-only off, the cell network is used and a notice is shown instead
		SharedPreferencesHelper.setUpdateOverWifiShare(main, false);
		SharedPreferencesHelper.setNotifyOnCellNetworkShare(main, true);
		TestApp.launch();
		assertEquals(main.getString(R.string.notify_msg_for_cell_netowrk), TestApp.toast());
		assertEquals(2, DBHelper.getInstance(main).getBusinessListByCategoryId(1).size());
	}

	@Test
	public void everySixthLaunchShowsTheRatePromptOnHome() throws Exception {
		// A count of 5 makes this the sixth launch: the prompt shows and the counter goes back to
		// 0.
		SharedPreferencesHelper.setAppRaterCount(TestApp.app(), 5);
		TestApp.launch();
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		assertEquals(0, SharedPreferencesHelper.getAppRaterCount(TestApp.app()));
		rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// "Later": the next launch counts on and shows no prompt
		TestApp.launch();
		// The latest dialog is still the old prompt, so this launch created no new dialog.
		assertSame(rate, ShadowDialog.getLatestDialog());
		assertFalse(rate.isShowing());
		assertEquals(1, SharedPreferencesHelper.getAppRaterCount(TestApp.app()));
	}

	@Test
	public void slidesOpenTheirBusinessOrEvent() throws Exception {
		MainActivity main = TestApp.launch();
		ViewPager pager = (ViewPager) main.findViewById(R.id.MainViewPager);
		Map<String, Object> opened = new HashMap<String, Object>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).findViewById(R.id.mainLayout).performClick();
			Intent intent = TestApp.started();
			String screen = intent.getComponent().getShortClassName();
			// Shop slides are read by SelectedBusinessId and the others by SelectedEventId. Keys
			// are screen names, so two slides for the same screen would collapse into one entry.
			opened.put(screen, intent.getExtras().get(screen.contains("Shop") ? "SelectedBusinessId" : "SelectedEventId"));
		}
		// Copying into a TreeMap sorts the keys, giving a stable string to compare.
		assertEquals("{.EventDetailsActivity=101, .ShopDetailsActivity=1}", new java.util.TreeMap<String, Object>(opened).toString());
	}

	@Test
	public void slideTimerStopsWhenHomeCloses() throws Exception {
		// setup() runs the activity through create, start and resume so the timer is running.
		// destroy() must then cancel it.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		home.destroy();
		assertTrue(TestApp.cancelled(home.get().swipeTimer));
	}
}
