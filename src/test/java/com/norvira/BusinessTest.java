/*
 * Robolectric tests for the business category list, listing details, favourites and itinerary, run
 * against BackendServer and the local database behind DBHelper. Screens are started through
 * TestApp and driven by calling their handlers, then checked through started intents, toasts, view
 * texts and list adapter rows. The helpers select and ids render a list as comma-terminated ids
 * such as "1,2,", which the assertions compare. Several tests edit the database directly to build
 * their case, such as a listing missing from the stored list or one without phone, website or
 * features.
 */
package com.norvira;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.norvira.dbholder.DBHelper;
import com.norvira.utils.AllURL;
import com.norvira.utils.AppConstant;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Business list (B1), listing details (B2), favourites (F1) and itinerary (I1) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
	@Before
	public void setUp() throws Exception {
		TestApp.fresh();
	}

	@Test
	public void categoryListFiltersAndOpensListing() throws Exception {
		MainActivity main = TestApp.launch();
		main.eatBtn(null);
		// TestApp.started() gives the intent eatBtn just fired, and follow turns it into the
		// running ShopActivity.
		ShopActivity shop = (ShopActivity) TestApp.follow(TestApp.started());
		ListView list = (ListView) shop.findViewById(R.id.shopList);
		Spinner type = (Spinner) shop.findViewById(R.id.spnTypeList);
		Spinner island = (Spinner) shop.findViewById(R.id.spnLocation);
		// Gives the list's load time to finish before its rows are read.
		TestApp.idleFor(500);
		assertEquals("1,2,", ids(list));
		// One marker per listed business: two for "1,2,".
		GoogleMap map = ((MapFragment) shop.getFragmentManager().findFragmentById(R.id.shopMap)).getMap();
		assertEquals(2, map.getMarkers().size());
		// type Cafes, then island Antigua, all types, Barbuda
		assertEquals("2,", select(type, 2, list));
		// Both filters apply at once: no Cafes listing is on Antigua, so no rows remain rather
		// than a fallback to all rows.
		assertEquals("", select(island, 2, list));
		assertEquals("1,", select(type, 0, list));
		assertEquals("2,", select(island, 3, list));

		// After the Barbuda filter row 0 is listing 2, which the details intent carries as
		// SelectedBusinessId.
		shadowOf(list).performItemClick(0);
		assertEquals(2, TestApp.started().getIntExtra("SelectedBusinessId", -1));
		// Tapping the first marker's info window opens listing 2 as well.
		map.performInfoWindowClick(map.getMarkers().get(0));
		assertEquals(2, TestApp.started().getIntExtra("SelectedBusinessId", -1));

		TestApp.click(shop, R.id.shopSearch);
		EditText search = (EditText) shop.findViewById(R.id.shopEt);
		// The padded keyword checks that the search text is trimmed before it is passed on.
		search.setText(" grill ");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("grill", TestApp.started().getStringExtra("SearchKeyword"));
	}

	@Test
	public void serversListReplacesTheStoredOneUnlessEmpty() throws Exception {
		TestApp.launch();
		// the stored list lacks listing 2; the server's answer comes after the screen shows it
		TestApp.app().openOrCreateDatabase(DBHelper.DB_NAME, 0, null).execSQL("DELETE FROM BusinessTable WHERE BusinessId = 2");
		AppConstant.SELECTED_BUSINESS_CATEGORY_ID = 1;
		ShopActivity shop;
		// BackendServer answers under its class lock, so holding it keeps the server's list back
		// until the screen has shown the stored rows.
		synchronized (BackendServer.class) {
			shop = TestApp.start(ShopActivity.class);
		}
		ListView list = (ListView) shop.findViewById(R.id.shopList);
		assertEquals("1,", ids(list));
		// noDialogLeft waits for the load to end; the server's list then replaces the stored one.
		TestApp.noDialogLeft();
		assertEquals("1,2,", ids(list));

		// an answer with an empty body keeps the stored lists
		TestApp.signIn("7", "Ann");
		// emptyServer gives a base URL whose answers have an empty body; the stored lists must
		// survive it.
		AllURL.BASE_URL = TestApp.emptyServer();
		list = (ListView) TestApp.start(ShopActivity.class).findViewById(R.id.shopList);
		TestApp.noDialogLeft();
		assertEquals("1,2,", ids(list));
	}

	@Test
	public void nearMeKeepsTwoMilesNearestFirst() throws Exception {
		TestApp.launch();
		// network(-1) takes the app offline, so the list comes from the database alone.
		TestApp.network(-1);
		AppConstant.SELECTED_BUSINESS_CATEGORY_ID = 5;
		ShopActivity shop = TestApp.start(ShopActivity.class);
		ListView list = (ListView) shop.findViewById(R.id.shopList);
		Spinner island = (Spinner) shop.findViewById(R.id.spnLocation);
		// The order here comes from the sponsor flag, not from distance.
		assertEquals("sponsor first", "7,6,", ids(list));
		// about 2.7 km from the airport (7) and 2.9 km from the ATM (6)
		TestApp.gps(17.129, -61.817);
		// Position 1 of the location spinner is the near-me entry; two miles is about 3.22 km, so
		// both listings stay, nearest first.
		assertEquals("7,6,", select(island, 1, list));
		GoogleMap map = ((MapFragment) shop.getFragmentManager().findFragmentById(R.id.shopMap)).getMap();
		// The user's own position is added as a third marker after the two listings.
		assertEquals("You are here", map.getMarkers().get(2).getTitle());
		// at the ATM: the airport is 5.6 km off
		TestApp.gps(17.12, -61.843);
		// Selecting another entry first makes the next pick of position 1 a real change, so the
		// list is recomputed for the new fix.
		select(island, 0, list);
		// From the ATM the airport lies 5.6 km away, beyond 3.22 km, so only listing 6 stays.
		assertEquals("6,", select(island, 1, list));
	}

	@Test
	public void listingShowsTextsInfoCallAndDirections() throws Exception {
		TestApp.launch();
		ShopDetailsActivity shop = details(1);
		// The screen's visible texts come back joined by newlines, as the expected strings show.
		String text = TestApp.text(shop.getWindow().getDecorView());
		assertTrue(text, text.startsWith("Eat\nHarbour Grill\nSt. John's\n"));
		assertTrue(text, text.contains("12 Redcliffe Quay\n+1 268 555 0101\nharbourgrill.example.com\n"));
		// The info icon opens a dialog listing the features of listing 1.
		TestApp.click(shop, R.id.explorinfoviewicon);
		ListView features = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstFeatureList);
		assertEquals("Free Wi-Fi", features.getAdapter().getItem(0).toString());
		assertEquals(5, features.getAdapter().getCount());
		TestApp.click(shop, R.id.shopPhone);
		Intent call = TestApp.started();
		// ACTION_CALL places the call directly instead of opening the dialler first.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+1 268 555 0101", call.getDataString());
		shop.directionBtn(null);
		// The directions screen receives the listing's longitude as DestLng.
		assertEquals(-61.847, TestApp.started().getDoubleExtra("DestLng", 0), 1e-9);

		// Listing 8 has two images, so the pager has two pages and the indicator two dots.
		shop = details(8);
		ViewPager pager = (ViewPager) shop.findViewById(R.id.shopDetailsViewPager);
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		assertEquals(2, ((ViewGroup) shop.findViewById(R.id.shopDetailsIndicator)).getChildCount());

		shop = details(3);
		// Listing 3 shows no top panel; its upgrade button starts a mail request instead.
		assertEquals(View.GONE, shop.findViewById(R.id.rlTopPanel).getVisibility());
		TestApp.click(shop, R.id.btnUpgradeThisBusiness);
		// The mail intent is wrapped as EXTRA_INTENT, as a chooser intent carries it.
		Intent mail = TestApp.started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("sales@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Upgrade Market Square Boutique", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// a listing without features, phone or website
		android.database.sqlite.SQLiteDatabase db = TestApp.app().openOrCreateDatabase(DBHelper.DB_NAME, 0, null);
		// Phone becomes empty and WebUrl NULL, so both the empty and the null case reach the
		// details screen.
		db.execSQL("UPDATE BusinessTable SET Phone = '', WebUrl = NULL WHERE BusinessId = 2");
		// With its feature rows gone, the info button shows a toast instead of the dialog.
		db.execSQL("DELETE FROM FeatureListTable WHERE ObjectId = 2");
		db.execSQL("DELETE FROM FeatureInfoTable WHERE ObjectId = 2");
		shop = details(2);
		shop.infoBtn(null);
		assertEquals(shop.getString(R.string.no_info_msg), TestApp.toast());
		shop.callBtn(null);
		assertEquals("No phone number is available for this listing", TestApp.toast());
	}

	@Test
	public void leftListingNeitherSlidesNorShowsItsAd() throws Exception {
		TestApp.launch();
		// With the counter at 4, the screen opened next is the one that would load an
		// interstitial.
		AppConstant.openDetailCounter = 4;
		ActivityController<ShopDetailsActivity> screen = Robolectric.buildActivity(ShopDetailsActivity.class,
				new Intent(TestApp.app(), ShopDetailsActivity.class).putExtra("SelectedBusinessId", 8)).setup();
		screen.pause().stop().destroy();
		// Leaving the screen must cancel the timer that slides its images.
		assertTrue(TestApp.cancelled(screen.get().swipeTimer));
		// the ad poll runs every 5 s
		InterstitialAd.setTestLoaded(true);
		// 6000 ms covers one full 5 s poll while the ad reports loaded; the close counter must
		// stay 0 because the screen is gone.
		TestApp.idleFor(6000);
		// Reset so later work starts with no loaded ad.
		InterstitialAd.setTestLoaded(false);
		assertEquals(0, AppConstant.addCloseCounter);
	}

	@Test
	public void favouriteNeedsSignInAndTheServersYes() throws Exception {
		TestApp.launch();
		ShopDetailsActivity shop = details(1);
		// Signed out, the favourite call stops at a toast and never reaches the server.
		shop.addRemoveFav(null);
		assertEquals("Please login to update favorite business", TestApp.toast());
		TestApp.signIn("7", "Ann");
		shop.addRemoveFav(null);
		TestApp.waitForToast("Successfully Favorited");
		assertTrue(BackendServer.userItems(7).toString().contains("\"itemID\":1,\"type\":\"business\""));
		// The total rises from 12 to 13 only after the server agrees.
		assertEquals("13", TestApp.text(shop.findViewById(R.id.txtTotalFav)).trim());
		assertTrue(DBHelper.getInstance(shop).isMyFavorite(1, 1));
		shop.addRemoveFav(null);
		TestApp.waitForToast("Favorite Removed");
		assertEquals(R.drawable.love_icon_gray, icon(shop, R.id.imgFavBusiness));
		assertFalse(DBHelper.getInstance(shop).isMyFavorite(1, 1));

		BackendServer.setRefuse(true);
		shop.addRemoveFav(null);
		// No toast is checked for a refusal, so the wait is on the progress dialog closing; the
		// icon stays gray and the total stays 12.
		final Dialog progress = ShadowDialog.getLatestDialog();
		TestApp.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !progress.isShowing();
			}
		});
		assertEquals(R.drawable.love_icon_gray, icon(shop, R.id.imgFavBusiness));
		assertEquals("12", TestApp.text(shop.findViewById(R.id.txtTotalFav)).trim());
		// an HTTP error
		AllURL.BASE_URL += "gone/";
		shop.addRemoveFav(null);
		TestApp.waitForToast("Failed to favorite");
	}

	@Test
	public void itineraryThroughTheDialog() throws Exception {
		TestApp.launch();
		ShopDetailsActivity shop = details(1);
		confirmItinerary(shop);
		assertEquals("Please login to add to your Itinerary", TestApp.toast());
		TestApp.signIn("7", "Ann");
		confirmItinerary(shop);
		TestApp.waitForToast("Listing Added!");
		// Itinerary entries sit on the server under objectID, where favourites use itemID.
		assertTrue(BackendServer.userItems(7).toString().contains("\"objectID\":1,\"type\":\"business\""));
		assertTrue(DBHelper.getInstance(shop).isMyItinerary(1, 1));
		confirmItinerary(shop);
		TestApp.waitForToast("Listing Removed");
		assertEquals(R.drawable.explor_p_chart, icon(shop, R.id.imgItnerary));
		BackendServer.setRefuse(true);
		confirmItinerary(shop);
		TestApp.waitForToast("Failed to update Itinerary list");
		// The refused add leaves listing 1 out of the local itinerary.
		assertFalse(DBHelper.getInstance(shop).isMyItinerary(1, 1));
	}

	private static ShopDetailsActivity details(int id) {
		return TestApp.start(ShopDetailsActivity.class,
				new Intent(TestApp.app(), ShopDetailsActivity.class).putExtra("SelectedBusinessId", id));
	}

	static int icon(Activity activity, int id) {
		// The shadow reports which drawable resource the image was built from, so icons compare as
		// resource ids.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void confirmItinerary(ShopDetailsActivity shop) {
		shop.infoItinerary(null);
		// Taps yes in the confirmation dialog that infoItinerary opens; each confirmation toggles
		// the itinerary state.
		ShadowDialog.getLatestDialog().findViewById(R.id.itineraryYes).performClick();
	}

	/** Picks a spinner entry as a tap would and returns the listed business ids. */
	static String select(Spinner spinner, int position, ListView list) throws Exception {
		// false turns off the selection animation; the selection handler runs once the looper is
		// idled.
		spinner.setSelection(position, false);
		// A short idle runs the posted selection callback and the list refresh before the rows are
		// read.
		TestApp.idleFor(10);
		return ids(list);
	}

	/** The ids of the listed rows (businesses or events). */
	static String ids(ListView list) throws Exception {
		String ids = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			// getId is found by reflection so one helper serves business and event rows alike;
			// each id is followed by a comma, and an empty list gives "".
			ids += row.getClass().getMethod("getId").invoke(row) + ",";
		}
		return ids;
	}
}
