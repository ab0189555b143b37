/*
 * Checks that the all-data answer loaded at launch lands in the local tables and comes back out of
 * DBHelper's queries. The queries cover businesses by category, type and island, events, coupons,
 * search, map objects, and the favourite and itinerary flags. Each test starts from
 * TestApp.fresh() and then TestApp.launch(); the last test records items on the server and signs
 * in first, so its flags come from that answer. Results are reduced to sorted id sets by ids(), so
 * row order and duplicates never matter.
 */
package com.norvira;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.norvira.dbholder.BusinessTable;
import com.norvira.dbholder.CouponTable;
import com.norvira.dbholder.DBHelper;
import com.norvira.dbholder.EventTable;
import com.norvira.model.MapObject;
import com.norvira.model.SearchItem;
import com.norvira.utils.AllURL;
import com.zenbetra.utils.network.HTTPHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The all-data answer stored by the splash screen, read back through the readers the screens use. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
	/**
	 * Every query below goes through this, taking the helper for TestApp.app() at the moment of
	 * the call.
	 */
	DBHelper db() {
		return DBHelper.getInstance(TestApp.app());
	}

	@Before
	public void setUp() throws Exception {
		// Each test begins from a fresh app, so no test depends on rows or sign-in state left by
		// another.
		TestApp.fresh();
	}

	/**
	 * A TreeSet keeps the ids sorted and each id once, and its toString gives the "[1, 2]" form
	 * the assertions compare. An empty list gives "[]", and a row of any other type adds nothing.
	 */
	static TreeSet<Integer> ids(List<?> rows) {
		TreeSet<Integer> ids = new TreeSet<Integer>();
		for (Object row : rows) {
			if (row instanceof BusinessTable) ids.add(((BusinessTable) row).getId());
			if (row instanceof EventTable) ids.add(((EventTable) row).getId());
			if (row instanceof CouponTable) ids.add(((CouponTable) row).getId());
			// Map objects and search items expose their ids under different getters, so each type
			// is read on its own branch.
			if (row instanceof MapObject) ids.add(((MapObject) row).getObjectId());
			if (row instanceof SearchItem) ids.add(((SearchItem) row).getItemId());
		}
		return ids;
	}

	@Test
	public void businessesByCategoryTypeAndIsland() throws Exception {
		TestApp.launch();
		// Category 1 holds businesses 1 and 2, and category 5 holds 6 and 7.
		assertEquals("[1, 2]", ids(db().getBusinessListByCategoryId(1)).toString());
		assertEquals("[6, 7]", ids(db().getBusinessListByCategoryId(5)).toString());
		assertEquals("[5]", ids(db().getBusinessListByTypeId(41)).toString());
		// The same type 11 gives business 1 on island 1 and nothing on island 2, so the island
		// really narrows the type.
		assertEquals("[1]", ids(db().getBusinessListByTypeAndIslandId(11, 1)).toString());
		assertEquals("[]", ids(db().getBusinessListByTypeAndIslandId(11, 2)).toString());
		assertEquals("[8]", ids(db().getBusinessListByCatAndIslandId(3, 2)).toString());
		BusinessTable grill = db().getBusinessById(1);
		assertEquals("Harbour Grill", grill.getBusinessName());
		// The second argument picks the owner kind: 1 for a business and 2 for an event, as the
		// same-id test below shows. Business 1 has two images.
		assertEquals(2, db().getImageListByBusinessId(1, 1).size());
	}

	@Test
	public void eventsAndCoupons() throws Exception {
		TestApp.launch();
		assertEquals("[101, 102, 103]", ids(db().getEventList()).toString());
		assertEquals("[101]", ids(db().getEventListByCatAndIslandId(1, 1)).toString());
		assertEquals("[102]", ids(db().getEventListByIslandId(2)).toString());
		// -1 asks for every coupon type and gives all three coupons; type 3 narrows the result to
		// coupon 2.
		assertEquals("[1, 2, 3]", ids(db().getCouponListByType(-1)).toString());
		assertEquals("[2]", ids(db().getCouponListByType(3)).toString());
	}

	@Test
	public void searchFindsEachKindByName() throws Exception {
		TestApp.launch();
		// One list comes back per kind. The third is the events' list, since "Night" finds event
		// 101 there. "reef" matches 5 in the first list, 3 in the second and no event.
		ArrayList<ArrayList<SearchItem>> found = db().getSearchList("reef");
		assertEquals("[5]", ids(found.get(0)).toString());
		assertEquals("[3]", ids(found.get(1)).toString());
		assertEquals("[]", ids(found.get(2)).toString());
		assertEquals("[101]", ids(db().getSearchList("Night").get(2)).toString());
	}

	@Test
	public void mapObjectsAndFeatureFilter() throws Exception {
		TestApp.launch();
		// Eleven map objects in all, three of them from events.
		assertEquals(11, db().getMapObject().size());
		assertEquals(3, db().getAllMapEventObject().size());
		// feature 3 (Beachfront): businesses 2, 4, 5, 8 and event 102; then by island and category
		assertEquals("[2, 4, 5, 8, 102]", ids(db().getMapObjectListByInfoList(new String[] {"3"}, -1, -1)).toString());
		// Island 2 drops business 4; a -1 in either place means that filter is off.
		assertEquals("[2, 5, 8, 102]", ids(db().getMapObjectListByInfoList(new String[] {"3"}, 2, -1)).toString());
		// Category 3 keeps 4, 8 and event 102 out of the Beachfront set.
		assertEquals("[4, 8, 102]", ids(db().getMapObjectListByInfoList(new String[] {"3"}, -1, 3)).toString());
		// An empty feature array matches nothing, not everything.
		assertEquals("[]", ids(db().getMapObjectListByInfoList(new String[0], -1, -1)).toString());
	}

	@Test
	public void aBusinessAndAnEventWithTheSameIdStaySeparate() throws Exception {
		TestApp.launch();
		// event 8 beside business 8 (two images, Beachfront), stored as the all-data answer stores it
		EventTable event = new Gson().fromJson("{'id':8,'name':'Beach Cleanup','islandID':2,'categoryID':3,"
				+ "'image':[{'image':'event/8-1.png'}],'tailored_information':[{'id':'3'}]}", EventTable.class);
		// and event 4 beside featured business 4
		EventTable event4 = new Gson().fromJson("{'id':4,'name':'Regatta','islandID':1,'categoryID':1,"
				+ "'image':[{'image':'event/4-1.png'}]}", EventTable.class);
		// Ids 8 and 4 are also business ids, so each check below reads one kind and must not pick
		// up the other.
		db().addEventListToTable(new ArrayList<EventTable>(Arrays.asList(event, event4)));
		// Business 8 keeps its two images even though event 8 now has one of its own.
		assertEquals(2, db().getImageListByBusinessId(8, 1).size());
		// the featured businesses 1 and 4 have five images
		assertEquals(5, db().getFeatureImageList().size());
		// Kind 2 reads event 8's single image.
		assertEquals(1, db().getImageListByBusinessId(8, 2).size());
		// businesses 2, 4, 5, 8 and event 8
		assertEquals(5, db().getMapObjectListByInfoList(new String[] {"3"}, -1, -1).size());
		// User "7" saves id 8 once as a business (1) and once as an event (2); removing the
		// business entry must leave the event one in place.
		db().addToMyItinerary(8, "7", 1);
		db().addToMyItinerary(8, "7", 2);
		db().removeFromItinerary(8, 1);
		assertFalse(db().isMyItinerary(8, 1));
		assertTrue(db().isMyItinerary(8, 2));
	}

	@Test
	public void signedInUserDataSetsFavouriteAndItineraryFlags() throws Exception {
		// Favourites, an itinerary entry and a coupon are recorded for user 7 on the server before
		// the app starts. The flags checked below can therefore only come from the data fetched at
		// launch after sign-in.
		HTTPHandler.dataFromGet(AllURL.getAddToMyFavUrl("7", "4", "business"));
		HTTPHandler.dataFromGet(AllURL.getAddToMyFavUrl("7", "102", "event"));
		HTTPHandler.dataFromGet(AllURL.getSaveToMyItineraryUrl("7", "101", "event"));
		HTTPHandler.dataFromGet(AllURL.getAddToMyCouponUrl("7", "2"));
		TestApp.signIn("7", "Ann");
		TestApp.launch();
		// Favourite flags are kept per kind: 4 as a business and 102 as an event are set, while
		// business 1 is not.
		assertTrue(db().isMyFavorite(4, 1));
		assertTrue(db().isMyFavorite(102, 2));
		assertFalse(db().isMyFavorite(1, 1));
		// Event 101 was saved as an event, so the business-kind check with the same id stays
		// false.
		assertTrue(db().isMyItinerary(101, 2));
		assertFalse(db().isMyItinerary(101, 1));
		assertEquals("[2]", ids(db().getMyCouponList()).toString());
	}
}
