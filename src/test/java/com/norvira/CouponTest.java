/*
 * Robolectric tests of the coupon list, coupon details, the signed-in user's coupons and the
 * interstitial ad cadence, run against BackendServer with the main screen launched in setUp. Row
 * and click helpers come from ExploreTest. Each coupon change is checked three ways: the toast,
 * the server's user item list and DBHelper's local copy. leaveAndComeBackOffline holds the
 * server's lock to leave a screen while its first load is still pending.
 */
package com.norvira;

import static com.norvira.ExploreTest.click;
import static com.norvira.ExploreTest.opens;
import static com.norvira.ExploreTest.rows;
import static com.norvira.TestApp.noDialogLeft;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.ads.InterstitialAd;
import com.norvira.dbholder.DBHelper;
import com.norvira.utils.AllURL;
import com.norvira.utils.AppConstant;

import java.net.URL;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	@Before
	public void setUp() throws Exception {
		TestApp.fresh();
		TestApp.launch();
	}

	@After
	public void tearDown() {
		// Puts the ad test flag back after each test, since the interstitial test sets it.
		InterstitialAd.setTestLoaded(false);
	}

	private static CouponsDetailsActivity details(int couponId) {
		return TestApp.start(CouponsDetailsActivity.class,
				new Intent(TestApp.app(), CouponsDetailsActivity.class).putExtra("CouponId", couponId));
	}

	/**
	 * Leaves a new screen while its load is on the way (the stand-in answers under its class lock)
	 * and comes back to it offline; returns once that load has filled the list again.
	 */
	static <T extends Activity> void leaveAndComeBackOffline(Class<T> type, int listId) throws Exception {
		final ListView list;
		// BackendServer answers under this lock, so the load started by setup cannot complete
		// until the block ends.
		synchronized (BackendServer.class) {
			ActivityController<T> c = Robolectric.buildActivity(type).setup().pause();
			// The app goes offline between pause and resume, so the resumed screen sees no network
			// while its first load still waits.
			TestApp.network(-1);
			list = (ListView) c.resume().get().findViewById(listId);
		}
		// The adapter shown offline is kept to detect when the pending load replaces it.
		final ListAdapter offline = list.getAdapter();
		TestApp.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// An identity comparison: any new adapter ends the wait, even one with the same
				// rows.
				return list.getAdapter() != offline;
			}
		});
	}

	@Test
	public void couponsByCategoryOpenDetailsAndMyCoupons() throws Exception {
		CouponsActivity a = TestApp.start(CouponsActivity.class);
		ListView list = (ListView) a.findViewById(R.id.couponsList);
		rows(list, 3);
		Spinner types = (Spinner) a.findViewById(R.id.couponsSpinner);
		assertEquals("ALL TYPES", types.getItemAtPosition(0).toString());
		types.setSelection(3);
		// Type position 3 narrows the list to one coupon, coupon 2.
		assertEquals("Fourth night free", rows(list, 1)[0]);
		opens(click(list, 0), CouponsDetailsActivity.class, "CouponId", 2);
		a.dollarBtn(null);
		// Signed out, My Coupons starts nothing and only toasts.
		assertNull(TestApp.started());
		assertEquals("Please login to see your coupon list", TestApp.toast());
		TestApp.signIn("1", "Ann");
		a.dollarBtn(null);
		assertEquals(MyCouponsActivity.class.getName(), TestApp.started().getComponent().getClassName());
	}

	@Test
	public void couponDetailsAddAndRemove() throws Exception {
		TestApp.signIn("1", "Ann");
		CouponsDetailsActivity a = details(1);
		String text = TestApp.text(a.getWindow().getDecorView());
		Calendar till = Calendar.getInstance();
		// ValidTill holds seconds since the epoch, hence the factor 1000 for Calendar's
		// milliseconds.
		till.setTimeInMillis(Long.parseLong(DBHelper.getInstance(a).getCouponById(1).getValidTill()) * 1000);
		// The expected text is built from the same fields in the default locale, so the test does
		// not depend on the host's date format.
		String expires = "EXPIRES: " + till.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " "
				+ till.get(Calendar.DAY_OF_MONTH) + ", " + till.get(Calendar.YEAR);
		for (String s : new String[] { "10% off dinner", "Harbour Grill", "12 Redcliffe Quay", "St. John's", "Antigua",
				"harbourgrill.example.com", "Show this coupon when you order. One per table.", expires, "ADD THIS COUPON" }) {
			assertTrue(s, text.contains(s));
		}
		a.findViewById(R.id.txtCouponPhone).performClick();
		Intent i = TestApp.started();
		// The phone link uses ACTION_DIAL, which opens the dialler without calling.
		assertEquals(Intent.ACTION_DIAL, i.getAction());
		assertEquals("tel:+1 268 555 0101", i.getData().toString());
		a.findViewById(R.id.txtCouponWeb).performClick();
		assertEquals("http://harbourgrill.example.com", TestApp.started().getData().toString());
		// The first pass adds coupon 1 and the second removes it; each change closes the screen,
		// so it is reopened to check the button label.
		for (String done : new String[] { "Coupon Added to My Coupons", "Coupon Removed from My Coupons" }) {
			a.addCoupon(null);
			TestApp.waitForToast(done);
			assertTrue(a.isFinishing());
			boolean added = done.contains("Added");
			// The server holds one coupon after the add and none after the removal.
			assertEquals(added ? 1 : 0, BackendServer.userItems(1).getAsJsonArray("user_coupon_list").size());
			assertEquals(added, DBHelper.getInstance(a).checkIfMyCoupon(1));
			a = details(1);
			assertEquals(added, TestApp.text(a.getWindow().getDecorView()).contains("REMOVE COUPON"));
		}
	}

	@Test
	public void couponChangeNeedsSignInAndServerConsent() throws Exception {
		CouponsDetailsActivity a = details(3);
		a.addCoupon(null);
		assertEquals("Please login to add remove coupon in your list", TestApp.toast());
		TestApp.signIn("1", "Ann");
		BackendServer.setRefuse(true);
		a.addCoupon(null);
		TestApp.waitForToast("Coupon update failed, Please try again leter");
		// A refused change keeps the screen open and the local list unchanged.
		assertFalse(a.isFinishing());
		assertFalse(DBHelper.getInstance(a).checkIfMyCoupon(3));
	}

	@Test
	public void myCouponsFromServerOrCloses() throws Exception {
		TestApp.signIn("1", "Ann");
		MyCouponsActivity a = TestApp.start(MyCouponsActivity.class);
		// An empty server list closes the screen with a toast.
		TestApp.waitForToast("You don't have any saved coupon");
		assertTrue(a.isFinishing());
		// Adds coupon 3 for user 1 on the server directly, so the next opening shows one row.
		new URL(AllURL.getAddToMyCouponUrl("1", "3")).openStream().close();
		a = TestApp.start(MyCouponsActivity.class);
		ListView list = (ListView) a.findViewById(R.id.myCouponsList);
		assertEquals("2 for 1 snorkel trip", rows(list, 1)[0]);
		// click returns the started intent; row 0 opens coupon 3.
		assertEquals(3, click(list, 0).getIntExtra("CouponId", -1));
		// after the search bar is closed with its button, Back leaves
		TestApp.click(a, R.id.myCouponsSearch);
		a.searchGoneBtn(null);
		// Keys other than Back are not consumed.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		// Reopens My Coupons offline while its load is pending; noDialogLeft then checks that no
		// progress dialog remains.
		leaveAndComeBackOffline(MyCouponsActivity.class, R.id.myCouponsList);
		noDialogLeft();
	}

	@Test
	public void emptyServerAnswerShowsStoredCoupons() throws Exception {
		TestApp.signIn("1", "Ann");
		// The local list holds coupon 3 for user 1 before the empty answer arrives.
		DBHelper.getInstance(TestApp.app()).addToMyCoupon(3, "1");
		AllURL.BASE_URL = TestApp.emptyServer();
		TestApp.start(CouponsActivity.class);
		noDialogLeft();
		MyCouponsActivity mine = TestApp.start(MyCouponsActivity.class);
		noDialogLeft();
		// The stored coupon stays because an empty answer does not replace the local list.
		assertEquals("2 for 1 snorkel trip", rows((ListView) mine.findViewById(R.id.myCouponsList), 1)[0]);
	}

	@Test
	public void interstitialEveryFifthDetailsAndRemoveAdsEveryThirdClose() throws Exception {
		// a details screen left before its ad has loaded shows no ad afterwards
		AppConstant.openDetailCounter = 4;
		Robolectric.buildActivity(CouponsDetailsActivity.class,
				new Intent(TestApp.app(), CouponsDetailsActivity.class).putExtra("CouponId", 1)).setup().destroy();
		InterstitialAd.setTestLoaded(true);
		// The 6 s idle covers a full ad poll after the screen is destroyed.
		TestApp.idleFor(6000);
		assertEquals(0, AppConstant.addCloseCounter);
		// Each opening advances the detail counter; the expected close counter n / 5 % 3 is 0 for
		// n = 1 to 4, 1 for 5 to 9, 2 for 10 to 14, and wraps to 0 at 15.
		for (int n = 1; n <= 15; n++) {
			details(1);
			TestApp.idleFor(1000);
			assertEquals(n + " opened", n / 5 % 3, AppConstant.addCloseCounter);
			Dialog latest = ShadowDialog.getLatestDialog();
			// Only at n = 15, when the counter wraps, is the remove-ads dialog showing.
			assertEquals(n == 15, latest != null && latest.isShowing() && latest.findViewById(R.id.btnRemoveAds) != null);
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.btnRemoveAds).performClick();
		// The remove-ads button opens the paid app's store page.
		assertEquals("market://details?id=com.norvira.paid", TestApp.started().getData().toString());
	}
}
