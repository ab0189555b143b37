/*
 * Covers the itinerary screen, with the user's own items and the suggested categories, and the
 * suggestion screen that lists one category's items and can add them all. It reuses ExploreTest's
 * rows, click and opens, and CouponTest's offline round trip. Each test starts fresh and launched.
 * Signing in decides whether the user's own list is loaded at all.
 */
package com.norvira;

import static com.norvira.CouponTest.leaveAndComeBackOffline;
import static com.norvira.ExploreTest.click;
import static com.norvira.ExploreTest.opens;
import static com.norvira.ExploreTest.rows;
import static com.norvira.TestApp.noDialogLeft;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.norvira.utils.AllURL;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ItineraryTest {
	@Before
	public void setUp() throws Exception {
		TestApp.fresh();
		TestApp.launch();
	}

	/**
	 * Opens a suggestion screen with the category id and the name it shows.
	 */
	private static ItinerarySuggestionActivity suggestion(int category, String name) {
		return TestApp.start(ItinerarySuggestionActivity.class, new Intent(TestApp.app(), ItinerarySuggestionActivity.class)
				.putExtra("SelectedItineraryCategory", category).putExtra("SelectedItineraryCategoryName", name));
	}

	@Test
	public void myItineraryFromServerAndSuggestedCategories() throws Exception {
		TestApp.signIn("1", "Ann");
		// Business 2 and event 102 are saved for user 1 directly on the server, so the screen must
		// fetch them.
		new URL(AllURL.getSaveToMyItineraryUrl("1", "2", "business")).openStream().close();
		new URL(AllURL.getSaveToMyItineraryUrl("1", "102", "event")).openStream().close();
		ItineraryActivity a = TestApp.start(ItineraryActivity.class);
		ListView mine = (ListView) a.findViewById(R.id.lstItineraryList);
		ListView suggested = (ListView) a.findViewById(R.id.lstSuggestedItineraryCategoryList);
		assertEquals("Sunset Cafe", rows(mine, 2)[0]);
		assertEquals("Barbuda weekend", rows(suggested, 2)[1]);
		// A business entry opens ShopDetailsActivity, and an event entry opens
		// EventDetailsActivity.
		opens(click(mine, 0), ShopDetailsActivity.class, "SelectedBusinessId", 2);
		opens(click(mine, 1), EventDetailsActivity.class, "SelectedEventId", 102);
		// The second suggestion passes category 2 and its name on.
		Intent i = click(suggested, 1);
		opens(i, ItinerarySuggestionActivity.class, "SelectedItineraryCategory", 2);
		assertEquals("Barbuda weekend", i.getStringExtra("SelectedItineraryCategoryName"));
		// Leaving and coming back offline must still fill the list and leave no dialog open.
		leaveAndComeBackOffline(ItineraryActivity.class, R.id.lstItineraryList);
		noDialogLeft();
	}

	@Test
	public void emptyServerAnswerShowsStoredLists() throws Exception {
		TestApp.signIn("1", "Ann");
		// With empty answers both screens must fall back to what launch stored.
		AllURL.BASE_URL = TestApp.emptyServer();
		ItineraryActivity a = TestApp.start(ItineraryActivity.class);
		noDialogLeft();
		assertEquals("Barbuda weekend", rows((ListView) a.findViewById(R.id.lstSuggestedItineraryCategoryList), 2)[1]);
		ItinerarySuggestionActivity s = suggestion(1, "A day in St. John's");
		noDialogLeft();
		rows((ListView) s.findViewById(R.id.lstSuggestedItineraryList), 3);
	}

	@Test
	public void backLeavesAndOtherKeysPassOn() throws Exception {
		KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		ItineraryActivity a = TestApp.start(ItineraryActivity.class);
		noDialogLeft();
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
		// dispatchKeyEvent sends Back along the normal path, which finishes each screen.
		a.dispatchKeyEvent(back);
		assertTrue(a.isFinishing());
		ItinerarySuggestionActivity s = suggestion(1, "A day in St. John's");
		noDialogLeft();
		assertFalse(s.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
		s.dispatchKeyEvent(back);
		assertTrue(s.isFinishing());
	}

	@Test
	public void notSignedInShowsSuggestionsOnly() throws Exception {
		ItineraryActivity a = TestApp.start(ItineraryActivity.class);
		rows((ListView) a.findViewById(R.id.lstSuggestedItineraryCategoryList), 2);
		// Signed out, the user's own list never gets an adapter.
		assertNull(((ListView) a.findViewById(R.id.lstItineraryList)).getAdapter());
	}

	@Test
	public void suggestionItemsAddAllThenMyItineraryShowsThem() throws Exception {
		TestApp.signIn("1", "Ann");
		ItinerarySuggestionActivity a = suggestion(1, "A day in St. John's");
		ListView list = (ListView) a.findViewById(R.id.lstSuggestedItineraryList);
		String[] items = rows(list, 3);
		assertEquals("A day in St. John's", TestApp.text(a.findViewById(R.id.txtSuggestionName)).trim());
		assertEquals(101, click(list, 2).getIntExtra("SelectedEventId", -1));
		// Add all sends the three items. The backend then holds three entries, and My Itinerary
		// shows the same rows in the same order.
		a.addAllToItinerary(null);
		TestApp.waitForToast("All listings added to your Itinerary");
		assertEquals(3, BackendServer.userItems(1).getAsJsonArray("user_itinerary_list").size());
		ItineraryActivity mine = TestApp.start(ItineraryActivity.class);
		assertArrayEquals(items, rows((ListView) mine.findViewById(R.id.lstItineraryList), 3));
	}

	@Test
	public void addAllNeedsItemsSignInAndServerConsent() throws Exception {
		ItinerarySuggestionActivity a = suggestion(2, "Barbuda weekend");
		rows((ListView) a.findViewById(R.id.lstSuggestedItineraryList), 3);
		a.addAllToItinerary(null);
		// Signed out, add all only shows a toast.
		assertEquals("Please login to update your Itinerary list", TestApp.toast());
		TestApp.signIn("1", "Ann");
		// Once signed in, the backend refuses, so the failure toast shows.
		BackendServer.setRefuse(true);
		a.addAllToItinerary(null);
		TestApp.waitForToast("Listings add to Itinerary failed");
		// Category -1 with no name lists no items, so add all reports that nothing can be added.
		a = suggestion(-1, null);
		rows((ListView) a.findViewById(R.id.lstSuggestedItineraryList), 0);
		a.addAllToItinerary(null);
		assertEquals("No item found to add", TestApp.toast());
	}
}
