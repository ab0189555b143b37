/*
 * Covers the explore flow, starting with the category screen, its slides and island filter. Next
 * come the category details screen with its list and map, and the single listing screen with
 * favourites, itinerary, info, call and directions. It also checks Back handling, empty answers
 * and a cell network showing stored listings, and that leaving the screens stops their timers and
 * the ad poll. rows() lays a list out until it holds an expected count and reads each row's text.
 * click() and opens() tap a row and check which screen and id the started intent carries;
 * ItineraryTest reuses all three.
 */
package com.norvira;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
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

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
	@Before
	public void setUp() throws Exception {
		TestApp.fresh();
		TestApp.launch();
	}

	/** Lays the list out until it shows that many rows; returns the text of each row. */
	static String[] rows(final ListView list, final int rows) throws Exception {
		// Measuring and laying out on each poll makes the ListView create its row views; without a
		// layout getChildCount() stays 0 however many items the adapter has.
		TestApp.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				list.measure(0, 0);
				list.layout(0, 0, 480, 2000);
				// Waits for a non-null adapter whose count and laid-out rows both equal rows, so
				// rows(list, 0) waits for an empty adapter, not a missing one. The 2000-pixel
				// height leaves room for every row these tests expect.
				return list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() == rows;
			}
		});
		String[] text = new String[rows];
		for (int i = 0; i < rows; i++) {
			// Each row's gathered text is trimmed before it is compared.
			text[i] = TestApp.text(list.getChildAt(i)).trim();
		}
		return text;
	}

	static Intent click(ListView list, int row) {
		// The row index is passed as both position and id, and the intent the click started is
		// returned.
		list.performItemClick(list.getChildAt(row), row, row);
		return TestApp.started();
	}

	/**
	 * Checks the target activity by class name and the id under key; -1 means the key was absent.
	 */
	static void opens(Intent i, Class<?> type, String key, int id) {
		assertEquals(type.getName(), i.getComponent().getClassName());
		assertEquals(id, i.getIntExtra(key, -1));
	}

	@Test
	public void categoriesTopFirstSlidesIslandsOpenDetails() throws Exception {
		ExplorerActivity a = TestApp.start(ExplorerActivity.class);
		ListView list = (ListView) a.findViewById(R.id.lstExplorerList);
		// Two categories, with Beach Life first.
		assertEquals("Beach Life", rows(list, 2)[0]);
		// the icon arrives from the server (Picasso batches its answers on the looper clock)
		final ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.explorerImg);
		final ViewPager pager = (ViewPager) a.findViewById(R.id.explorerViewPager);
		// Polls in 50 ms clock steps until the icon is no longer the explor_explor placeholder and
		// the slide pager has both its pages.
		TestApp.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				TestApp.idleFor(50);
				return shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.explor_explor
						&& pager.getAdapter().getCount() == 2;
			}
		});
		Spinner islands = (Spinner) a.findViewById(R.id.spnIslandList);
		assertEquals(3, islands.getCount());
		// The third island entry leaves only Barbuda Escapes.
		islands.setSelection(2);
		assertEquals("Barbuda Escapes", rows(list, 1)[0]);
		// Tapping a category passes its id and stores its name in AppConstant.explorerCategoryName
		// for the screens that follow.
		opens(click(list, 0), ExplorerDetailsActivity.class, "SelectedExploreId", 2);
		assertEquals("Barbuda Escapes", AppConstant.explorerCategoryName);
		// The pager needs a layout before its page views exist. Its first slide opens category 1
		// and sets the stored name back to Beach Life.
		pager.measure(0, 0);
		pager.layout(0, 0, 480, 300);
		pager.getChildAt(0).findViewById(R.id.mainLayout).performClick();
		assertEquals(1, TestApp.started().getIntExtra("SelectedExploreId", -1));
		assertEquals("Beach Life", AppConstant.explorerCategoryName);
	}

	private static ExplorerDetailsActivity details(int exploreId) {
		return TestApp.start(ExplorerDetailsActivity.class,
				new Intent(TestApp.app(), ExplorerDetailsActivity.class).putExtra("SelectedExploreId", exploreId));
	}

	private static GoogleMap map(ExplorerDetailsActivity a) {
		return ((MapFragment) a.getFragmentManager().findFragmentById(R.id.explorermap)).getMap();
	}

	@Test
	public void categoryListingsOnListAndMapOpenTheirDetails() throws Exception {
		ExplorerDetailsActivity a = details(1);
		ListView list = (ListView) a.findViewById(R.id.explorerDetailsList);
		// Category 1 lists two businesses and one event, each with its own map marker.
		assertArrayEquals(new String[] { "Coral Bay Hotel", "Harbour Grill", "Steel Band Night" }, rows(list, 3));
		GoogleMap map = map(a);
		assertEquals(3, map.getMarkers().size());
		// The first row opens the listing screen for business 4, and the event row opens event
		// details for 101.
		opens(click(list, 0), ExplorerFinalActivity.class, "SelectedBusinessId", 4);
		opens(click(list, 2), EventDetailsActivity.class, "SelectedEventId", 101);
		// Only the event's marker carries SelectedEventId; business markers give the -1 default.
		for (Marker m : map.getMarkers()) {
			map.performInfoWindowClick(m);
			assertEquals(m.getTitle().startsWith("Steel") ? 101 : -1, TestApp.started().getIntExtra("SelectedEventId", -1));
		}
	}

	@Test
	public void detailsBackClosesTheSearchBarThenLeavesAndOtherKeysPass() throws Exception {
		ExplorerDetailsActivity a = details(1);
		// Opens the search bar so the first Back has it to close.
		TestApp.click(a, R.id.exploDtSearch);
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, a.findViewById(R.id.explorerDetailsLayout).getVisibility());
		assertFalse(a.isFinishing());
		// With the bar gone, Back finishes the screen.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void emptyAnswersLeaveTheExploreScreensAsAFailureDoes() throws Exception {
		// Signed in, so the favourites request is made as well.
		TestApp.signIn("1", "Ann");
		AllURL.BASE_URL = TestApp.emptyServer();
		ExplorerActivity categories = TestApp.start(ExplorerActivity.class);
		// The busy dialog shown at start must close even though every answer is empty.
		final Dialog busy = ShadowDialog.getLatestDialog();
		TestApp.idleUntil(() -> !busy.isShowing());
		assertEquals(2, ((ListView) categories.findViewById(R.id.lstExplorerList)).getAdapter().getCount()); // the stored ones
		ExplorerDetailsActivity a = details(1);
		assertArrayEquals(new String[] { "Coral Bay Hotel", "Harbour Grill", "Steel Band Night" },
				rows((ListView) a.findViewById(R.id.explorerDetailsList), 3));
		final long later = System.currentTimeMillis() + 500; // the slides and favourites answers come meanwhile
		TestApp.idleUntil(() -> System.currentTimeMillis() > later);
		// The map still shows the three stored markers after the empty answers.
		assertEquals(3, map(a).getMarkers().size());
	}

	@Test
	public void cellNetworkWithWifiOnlyShowsStoredListings() throws Exception {
		// On a cell network category 2 still shows its two stored listings and two markers.
		TestApp.network(ConnectivityManager.TYPE_MOBILE);
		ExplorerDetailsActivity a = details(2);
		rows((ListView) a.findViewById(R.id.explorerDetailsList), 2);
		assertEquals(2, map(a).getMarkers().size());
	}

	@Test
	public void leavingTheExploreScreensStopsTheirSlidesAndTheAdPoll() throws Exception {
		ActivityController<ExplorerActivity> categories = Robolectric.buildActivity(ExplorerActivity.class).setup();
		AppConstant.openDetailCounter = 4; // the fifth details screen brings the interstitial
		ActivityController<ExplorerFinalActivity> business = Robolectric.buildActivity(ExplorerFinalActivity.class,
				new Intent(TestApp.app(), ExplorerFinalActivity.class).putExtra("SelectedBusinessId", 4)).setup();
		// Destroying both screens must cancel both swipeTimers.
		categories.destroy();
		business.destroy();
		assertTrue(TestApp.cancelled(categories.get().swipeTimer));
		assertTrue(TestApp.cancelled(business.get().swipeTimer));
		// Marks an ad as loaded, then runs the clock six seconds; addCloseCounter staying 0 shows
		// no interstitial came after the screens were gone.
		InterstitialAd.setTestLoaded(true);
		try {
			TestApp.idleFor(6000);
			assertEquals("no interstitial shown", 0, AppConstant.addCloseCounter);
		} finally {
			// The loaded flag is static, so it is cleared even when the assertion fails, which
			// keeps later tests free of a loaded ad.
			InterstitialAd.setTestLoaded(false);
		}
	}

	@Test
	public void exploreBusinessTextsFavouriteItineraryInfoCallDirections() throws Exception {
		TestApp.signIn("1", "Ann");
		// The listing screen reads its category label from this static, which the category screen
		// sets.
		AppConstant.explorerCategoryName = "Beach Life";
		ExplorerFinalActivity a = TestApp.start(ExplorerFinalActivity.class,
				new Intent(TestApp.app(), ExplorerFinalActivity.class).putExtra("SelectedBusinessId", 4));
		String text = TestApp.text(a.getWindow().getDecorView());
		for (String s : new String[] { "Coral Bay Hotel", "Beach Life", "Dickenson Bay", "+1 268 555 0104",
				"coralbay.example.com", "Wake up on the sand at Dickenson Bay." }) {
			assertTrue(s, text.contains(s));
		}
		assertEquals(1, ((ViewPager) a.findViewById(R.id.explorerFinalViewPager)).getAdapter().getCount());
		a.addRemoveFav(null);
		TestApp.waitForToast("Successfully Favorited");
		// User 1 now has exactly one favourite on the backend.
		assertEquals(1, BackendServer.userItems(1).getAsJsonArray("user_faveroit_list").size());
		ImageView itinerary = (ImageView) a.findViewById(R.id.imgItnerary);
		// Two confirmations toggle the entry: the first adds and the second removes it. The icon
		// therefore ends as explor_p_chart and the backend list ends empty.
		for (String done : new String[] { "Listing Added!", "Listing Removed" }) {
			a.infoItinerary(null);
			ShadowDialog.getLatestDialog().findViewById(R.id.itineraryYes).performClick();
			TestApp.waitForToast(done);
		}
		assertEquals(R.drawable.explor_p_chart, shadowOf(itinerary.getDrawable()).getCreatedFromResId());
		assertEquals(0, BackendServer.userItems(1).getAsJsonArray("user_itinerary_list").size());
		a.infoBtn(null);
		// Business 4 shows six features in its info dialog.
		assertEquals(6, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstFeatureList)).getAdapter().getCount());
		a.callBtn(null);
		assertEquals("tel:+1 268 555 0104", TestApp.started().getData().toString());
		a.directionBtn(null);
		assertEquals(17.158, TestApp.started().getDoubleExtra("DestLat", 0), 1e-9);
	}
}
