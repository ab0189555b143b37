/*
 * Drives the home screen that TestApp.launch() opens: its tiles, the sliding menu, the rate prompt
 * and Back. tap() finds a visible label, climbs to the nearest clickable view, clicks it and runs
 * the clock one second. opened() names the screen a click started, and panelMargin() shows whether
 * the menu is open, a left margin above 0 meaning open.
 */
package com.norvira;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvira.utils.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** S3 home tiles, sliding menu, rate prompt and Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestApp.fresh();
		main = TestApp.launch();
	}

	/** Clicks the visible menu or tile label, as a finger would. */
	void tap(String label) {
		View view = find(main.getWindow().getDecorView(), label);
		// Labels sit inside clickable rows, so the click goes to the first clickable ancestor; a
		// label that is not found gives null and fails here.
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		// One second of clock covers the menu's slide and any screen being started.
		TestApp.idleFor(1000);
	}

	static View find(View view, String label) {
		// contentEquals compares any CharSequence, so styled text matches too; the search is
		// depth-first and returns the first match.
		if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	String opened() {
		Intent intent = TestApp.started();
		// Null when the tap started no screen.
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	int panelMargin() {
		return ((FrameLayout.LayoutParams) main.findViewById(R.id.slidingPanel).getLayoutParams()).leftMargin;
	}

	@Test
	public void tilesOpenTheirScreens() {
		String[] tiles = {"EAT", "SHOP", "STAY", "PLAY"};
		for (int i = 0; i < tiles.length; i++) {
			// EAT, SHOP, STAY and PLAY all open ShopActivity, with category ids 1 to 4 in that
			// order.
			tap(tiles[i]);
			assertEquals(".ShopActivity", opened());
			assertEquals(i + 1, AppConstant.SELECTED_BUSINESS_CATEGORY_ID);
		}
		tap("EXPLORE");
		assertEquals(".ExplorerActivity", opened());
		tap("EVENTS");
		assertEquals(".eventActivity", opened());
	}

	@Test
	public void menuSlidesOpenItsItemsOpenScreensAndClose() {
		tap("MY ITINERARY");
		assertNull("menu items act only with the menu open", opened());
		String[][] items = {{"MY ITINERARY", ".ItineraryActivity"}, {"WEATHER", ".WeatherActivity"},
				{"MAP", ".MapActivity"}, {"SETTINGS", ".SettingsActivity"}, {"COUPONS", ".CouponsActivity"},
				{"ABOUT", ".AboutActivity"}};
		for (String[] item : items) {
			main.menuBtn(null);
			TestApp.idleFor(1000);
			assertTrue(panelMargin() > 0);
			// With the menu open, a tile tap only closes the menu.
			tap("EAT");
			assertNull("a tile only closes the open menu", opened());
			assertEquals(0, panelMargin());
			main.menuBtn(null);
			TestApp.idleFor(1000);
			tap(item[0]);
			assertEquals(item[1], opened());
			assertEquals(0, panelMargin());
		}
		// SERVICES opens the same list screen with category 5, and RATE THIS APP shows a dialog.
		tap("SERVICES");
		assertEquals(".ShopActivity", opened());
		assertEquals(5, AppConstant.SELECTED_BUSINESS_CATEGORY_ID);
		tap("RATE THIS APP");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backClosesMenuThenSearchBoxThenLeaves() {
		main.menuBtn(null);
		TestApp.idleFor(1000);
		// Opens the search box while the menu is open, so Back has two things to close.
		main.findViewById(R.id.mainSearch).performClick();
		View box = main.findViewById(R.id.editTxtLayout);
		assertEquals(View.VISIBLE, box.getVisibility());
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// Back with a null event: the first call closes the menu, the second hides the box, and
		// only the third finishes.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		TestApp.idleFor(1000);
		assertEquals(0, panelMargin());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.GONE, box.getVisibility());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void closingTheSearchBoxLetsBackLeave() {
		main.findViewById(R.id.mainSearch).performClick();
		// Go hides the box, so a single Back then finishes the screen.
		main.findViewById(R.id.btnSearchGo).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.editTxtLayout).getVisibility());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.isFinishing());
	}
}
