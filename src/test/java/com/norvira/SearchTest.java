/*
 * Covers search from the home box and from the results screen. The query is trimmed, a blank query
 * starts nothing, and results are grouped as listings, coupons and events, each header showing its
 * count. Searching again on the results screen replaces the groups in place. open() taps a group's
 * first child to check the details screen and id extra it starts.
 */
package com.norvira;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Before
	public void setUp() throws Exception {
		TestApp.fresh();
	}

	private static String results(SearchActivity activity) {
		TestApp.idleFor(100);
		// Newlines are replaced so the group headers read as one line, e.g. "LISTINGS (2) COUPONS
		// (1) EVENTS (1) ".
		return TestApp.text(activity.findViewById(R.id.expLVSearchResult)).replace('\n', ' ');
	}

	/** Opens the group's first child as a tap would and returns the started intent. */
	private static Intent open(SearchActivity activity, int group) {
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expLVSearchResult);
		list.expandGroup(group);
		// performItemClick takes a flat list position, so the packed group/child position is
		// converted first. The group must be expanded for its child to have one.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
		return TestApp.started();
	}

	@Test
	public void homeSearchListsListingsCouponsAndEventsAndOpensEach() throws Exception {
		MainActivity main = TestApp.launch();
		TestApp.click(main, R.id.mainSearch);
		EditText box = (EditText) main.findViewById(R.id.mainEt);
		// " aR " arrives as "aR" with its case kept, yet it finds Harbour Grill, Market Square
		// Boutique and Carnival Parade, so matching ignores case.
		box.setText(" aR ");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent intent = TestApp.started();
		assertEquals("aR", intent.getStringExtra("SearchKeyword"));
		// The search box was closed when the search ran, so Back finishes the home screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing()); // the box is closed: Back leaves
		SearchActivity search = (SearchActivity) TestApp.follow(intent);
		// Harbour Grill and Market Square Boutique; the Harbour Grill coupon; Carnival Parade
		assertEquals("LISTINGS (2) COUPONS (1) EVENTS (1) ", results(search));

		Intent listing = open(search, 0);
		assertEquals(ShopDetailsActivity.class.getName(), listing.getComponent().getClassName());
		assertEquals(1, listing.getIntExtra("SelectedBusinessId", -1));
		Intent coupon = open(search, 1);
		assertEquals(CouponsDetailsActivity.class.getName(), coupon.getComponent().getClassName());
		assertEquals(1, coupon.getIntExtra("CouponId", -1));
		Intent event = open(search, 2);
		assertEquals(EventDetailsActivity.class.getName(), event.getComponent().getClassName());
		assertEquals(103, event.getIntExtra("SelectedEventId", -1));
	}

	@Test
	public void searchingAgainReplacesResultsAndAnEmptyBoxSearchesNothing() throws Exception {
		MainActivity main = TestApp.launch();
		TestApp.click(main, R.id.mainSearch);
		((EditText) main.findViewById(R.id.mainEt)).setText("  ");
		TestApp.click(main, R.id.btnSearchGo);
		// A box holding only spaces counts as blank and starts no search.
		assertNull(TestApp.started());

		Intent intent = new Intent(main, SearchActivity.class).putExtra("SearchKeyword", "reef");
		SearchActivity search = TestApp.start(SearchActivity.class, intent);
		// "reef" matches one listing and one coupon but no event.
		assertEquals("LISTINGS (1) COUPONS (1) EVENTS (0) ", results(search));
		TestApp.click(search, R.id.shopSearch);
		((EditText) search.findViewById(R.id.shopEt)).setText("zzz");
		TestApp.click(search, R.id.btnSearchGo);
		// A query with no match still shows all three headers with zero counts.
		assertEquals("LISTINGS (0) COUPONS (0) EVENTS (0) ", results(search));
		TestApp.click(search, R.id.shopSearch);
		EditText box = (EditText) search.findViewById(R.id.shopEt);
		box.setText("regatta");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("LISTINGS (0) COUPONS (0) EVENTS (1) ", results(search));
		// an empty box keeps the results
		TestApp.click(search, R.id.shopSearch);
		TestApp.click(search, R.id.btnSearchGo);
		assertEquals("LISTINGS (0) COUPONS (0) EVENTS (1) ", results(search));
	}
}
