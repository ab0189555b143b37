/*
 * Drives the events list screen and the event details screen over the data stored at launch.
 * Covered are choosing days and filters, opening an event or a search, Back handling, empty server
 * answers, the details texts, dialogs and outgoing intents, slideshow cleanup, and the favourite
 * and itinerary round trips with the test backend. Every test restores a fresh app and runs the
 * launch so events 101 to 103 are stored. details() opens the details screen for one event id.
 */
package com.norvira;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.norvira.dbholder.DBHelper;
import com.norvira.utils.AllURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Events by day (E1), event details (E2), and an event's favourite and itinerary entry. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
	@Before
	public void setUp() throws Exception {
		TestApp.fresh();
	}

	@Test
	public void eventsOfTheChosenDayAndFilters() throws Exception {
		// eventBtn(null) on the home screen starts the list screen, and follow() turns that
		// started intent into the running activity.
		MainActivity main = TestApp.launch();
		main.eventBtn(null);
		eventActivity events = (eventActivity) TestApp.follow(TestApp.started());
		ListView list = (ListView) events.findViewById(R.id.lstEventList);
		Spinner type = (Spinner) events.findViewById(R.id.spnEventType);
		Spinner island = (Spinner) events.findViewById(R.id.spnEventLoc);
		// The day strip's first child is the row holding one view per day, with today at index 0.
		ViewGroup days = (ViewGroup) ((ViewGroup) events.findViewById(R.id.dayHListView)).getChildAt(0);
		// Runs the clock so the list is filled before any day is read.
		TestApp.idleFor(500);
		assertEquals("TODAY", TestApp.text(days.getChildAt(0)).trim());
		// One view per day: today and the 365 that follow.
		assertEquals(366, days.getChildCount());
		// BusinessTest.ids lists the shown ids each followed by a comma, so "101," means exactly
		// one row and "" an empty list.
		assertEquals("101,", BusinessTest.ids(list));
		// 102 is tomorrow; 103 starts on day 3 and ends on day 5, so day 4 is a middle day
		String[] expected = { "102,", "", "103,", "103,", "103," };
		// Clicking day n shows the events running on that day; day 2 has none.
		for (int day = 1; day <= 5; day++) {
			days.getChildAt(day).performClick();
			assertEquals("day " + day, expected[day - 1], BusinessTest.ids(list));
		}
		// Returns to tomorrow before trying the filters, so event 102 is the one in view.
		days.getChildAt(1).performClick();
		// Sports, then Antigua, all types, Barbuda
		assertEquals("102,", BusinessTest.select(type, 3, list));
		assertEquals("", BusinessTest.select(island, 1, list));
		assertEquals("", BusinessTest.select(type, 0, list));
		// Filters combine: 102 shows again only once the type is back to all and the island is
		// Barbuda.
		assertEquals("102,", BusinessTest.select(island, 2, list));

		// Tapping the row passes the event id on as SelectedEventId.
		shadowOf(list).performItemClick(0);
		assertEquals(102, TestApp.started().getIntExtra("SelectedEventId", -1));
		// The search button opens the box, and Go starts a search screen with the typed word as
		// SearchKeyword.
		TestApp.click(events, R.id.eventSearch);
		((android.widget.EditText) events.findViewById(R.id.eventEt)).setText("regatta");
		TestApp.click(events, R.id.btnSearchGo);
		assertEquals("regatta", TestApp.started().getStringExtra("SearchKeyword"));

		// a volume key is not consumed; Back closes an open search box, then the screen
		assertFalse(events.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// Reopens the box so the first Back has something to close.
		TestApp.click(events, R.id.eventSearch);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back is consumed both times: the first hides the search layout and keeps the screen, the
		// second finishes it.
		assertTrue(events.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(android.view.View.GONE, events.findViewById(R.id.eventLayout).getVisibility());
		assertFalse(events.isFinishing());
		assertTrue(events.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(events.isFinishing());
	}

	@Test
	public void emptyAnswersKeepTheStoredEvents() throws Exception {
		TestApp.launch();
		// From here the server answers with nothing, yet the screen must still show what launch
		// stored: today's event and three island choices.
		AllURL.BASE_URL = TestApp.emptyServer();
		eventActivity events = TestApp.start(eventActivity.class);
		// The busy dialog must be gone once the empty answer is handled.
		TestApp.noDialogLeft();
		assertEquals("101,", BusinessTest.ids((ListView) events.findViewById(R.id.lstEventList)));
		assertEquals(3, ((Spinner) events.findViewById(R.id.spnEventLoc)).getCount());
	}

	@Test
	public void eventShowsTextsImagesInfoCallAndDirections() throws Exception {
		TestApp.launch();
		EventDetailsActivity event = details(102);
		// The window's texts joined by newlines, so neighbouring fields can be matched in order.
		String text = TestApp.text(event.getWindow().getDecorView());
		assertTrue(text, text.contains("Regatta Race Day\nCodrington\n"));
		assertTrue(text, text.contains("Codrington Lagoon\n+1 268 555 0202\nregatta.example.com\n"));
		// Event 102 has one image, so the slideshow has one page.
		assertEquals(1, ((ViewPager) event.findViewById(R.id.eventDetailsViewPager)).getAdapter().getCount());
		event.infoBtn(null);
		// infoBtn opens a dialog listing the event's features, with Beachfront first.
		ListView features = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstFeatureList);
		assertEquals("Beachfront", features.getAdapter().getItem(0).toString());
		TestApp.click(event, R.id.eventPhone);
		Intent call = TestApp.started();
		// The phone row starts an ACTION_CALL intent whose tel: URI carries the stored number
		// unchanged.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+1 268 555 0202", call.getDataString());
		// Directions pass the event's latitude on as DestLat.
		event.directionBtn(null);
		assertEquals(17.64, TestApp.started().getDoubleExtra("DestLat", 0), 1e-9);
	}

	@Test
	public void leftEventStopsItsSlideshow() throws Exception {
		TestApp.launch();
		ActivityController<EventDetailsActivity> screen = Robolectric.buildActivity(EventDetailsActivity.class,
				new Intent(TestApp.app(), EventDetailsActivity.class).putExtra("SelectedEventId", 103)).setup();
		// After pause, stop and destroy, the screen's swipeTimer must be cancelled.
		screen.pause().stop().destroy();
		assertTrue(TestApp.cancelled(screen.get().swipeTimer));
	}

	@Test
	public void eventFavouriteSurvivesReopeningAndItinerary() throws Exception {
		TestApp.launch();
		EventDetailsActivity event = details(102);
		// Signed out, the favourite button only shows a toast.
		event.addRemoveFav(null);
		assertEquals("Please login to update favorite business", TestApp.toast());
		TestApp.signIn("7", "Ann");
		// Signed in, the request goes to the backend; the toast is awaited because the answer
		// comes back asynchronously.
		event.addRemoveFav(null);
		TestApp.waitForToast("Successfully Favorited");
		assertTrue(BackendServer.userItems(7).toString().contains("\"itemID\":102,\"type\":\"event\""));
		// A newly opened screen must read the flag back, showing a red heart and a total of 3.
		event = details(102);
		assertEquals(R.drawable.love_icon_red, BusinessTest.icon(event, R.id.imgFavBusiness));
		assertEquals("3", TestApp.text(event.findViewById(R.id.txtEventTotalFav)).trim());
		// A second press removes the favourite, and a new screen shows the grey heart again.
		event.addRemoveFav(null);
		TestApp.waitForToast("Favorite Removed");
		assertEquals(R.drawable.love_icon_gray, BusinessTest.icon(details(102), R.id.imgFavBusiness));

		// The itinerary asks for confirmation first. Yes sends the entry, which must land both on
		// the backend and in the local table as kind 2.
		event.infoItinerary(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.itineraryYes).performClick();
		TestApp.waitForToast("Listing Added!");
		assertTrue(BackendServer.userItems(7).toString().contains("\"objectID\":102,\"type\":\"event\""));
		assertTrue(DBHelper.getInstance(event).isMyItinerary(102, 2));
	}

	/**
	 * Passes the id under SelectedEventId, the same key the list screen sets when a row is tapped.
	 */
	private static EventDetailsActivity details(int id) {
		return TestApp.start(EventDetailsActivity.class,
				new Intent(TestApp.app(), EventDetailsActivity.class).putExtra("SelectedEventId", id));
	}
}
