/*
 * Drives the map and directions screens under Robolectric, checking which markers appear, how the
 * island, type and feature filters narrow them, what tapping a marker or searching starts, and how
 * the route start is chosen from GPS, network type and the reverse-geocoded country. Every test
 * starts from TestApp.fresh() with the geocoder answering no address, so a test sets
 * CountryGeocoder.country before any position is resolved. openMap() goes from the home menu to
 * the map and waits until all eleven markers are drawn, which the filter test then counts down
 * from.
 */
package com.norvira;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.norvira.utils.AllURL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapTest.CountryGeocoder.class)
public class MapTest {

	/** The geocoder answers one address in the given country (empty: with no country code), or none while country is null. */
	@Implements(Geocoder.class)
	public static class CountryGeocoder {
		/**
		 * Static, so it outlives a single test; setUp clears it. Null gives no address, the empty
		 * string gives an address with no country code, and any other value is used as the code.
		 */
		static String country;

		/**
		 * Takes the place of Geocoder.getFromLocation for the whole test class. lat, lng and max
		 * are ignored, so the answer depends only on country.
		 */
		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			Address address = new Address(Locale.US);
			// The empty string becomes a null country code, so a test can model a position that
			// has an address but no country.
			address.setCountryCode("".equals(country) ? null : country);
			// Example: country "BS" gives one address with code "BS"; null gives an empty list,
			// which is different from an address without a code.
			return country == null ? new ArrayList<Address>() : Collections.singletonList(address);
		}
	}

	@Before
	public void setUp() throws Exception {
		TestApp.fresh();
		// Cleared after fresh() so a country set by an earlier test cannot leak into this one.
		CountryGeocoder.country = null;
	}

	private static GoogleMap map(android.app.Activity activity) {
		// Used for both MapActivity and DirectionActivity, so both layouts must hold the map
		// fragment under R.id.map.
		return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** The marker titles in alphabetical order. */
	private static String titles(GoogleMap map) {
		// Sorting makes the result independent of the order in which markers were added. The
		// list's toString gives the "[a, b]" form that the assertions compare.
		List<String> titles = new ArrayList<String>();
		for (Marker m : map.getMarkers())
			titles.add(m.getTitle());
		Collections.sort(titles);
		return titles.toString();
	}

	/** Selects the spinner position and returns the marker titles then. */
	private static String pick(Spinner spinner, int position, GoogleMap map) {
		spinner.setSelection(position);
		// The 100 ms idle lets the selection listener run and redraw the markers before the titles
		// are read.
		TestApp.idleFor(100);
		return titles(map);
	}

	private static Intent tap(GoogleMap map, String title) {
		// Every marker with that title gets an info-window click. The intent that the click
		// started is then returned.
		for (Marker m : map.getMarkers())
			if (m.getTitle().equals(title))
				map.performInfoWindowClick(m);
		return TestApp.started();
	}

	private MapActivity openMap() throws Exception {
		MainActivity main = TestApp.launch();
		main.menuBtn(null);
		main.mapBtn(null);
		// The cast requires the intent started by mapBtn to lead to a MapActivity.
		final MapActivity activity = (MapActivity) TestApp.follow(TestApp.started());
		TestApp.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Eleven is the full set of listings and events, matching the title list in the
				// first test.
				return map(activity).getMarkers().size() == 11;
			}
		});
		return activity;
	}

	@Test
	public void mapShowsEveryListingAndEventAndOpensThem() throws Exception {
		MapActivity activity = openMap();
		GoogleMap map = map(activity);
		assertEquals("[Carnival Parade, Coral Bay Hotel, Harbour Grill, Island Airport, Island Bank ATM, Lagoon Villas, "
				+ "Market Square Boutique, Reef Divers, Regatta Race Day, Steel Band Night, Sunset Cafe]", titles(map));
		Intent event = tap(map, "Regatta Race Day");
		assertEquals(EventDetailsActivity.class.getName(), event.getComponent().getClassName());
		assertEquals(102, event.getIntExtra("SelectedEventId", -1));
		Intent business = tap(map, "Coral Bay Hotel");
		assertEquals(ShopDetailsActivity.class.getName(), business.getComponent().getClassName());
		assertEquals(4, business.getIntExtra("SelectedBusinessId", -1));
		// the search bar
		TestApp.click(activity, R.id.areaSearch);
		((TextView) activity.findViewById(R.id.areaEt)).setText(" reef ");
		TestApp.click(activity, R.id.btnSearchGo);
		Intent search = TestApp.started();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("reef", search.getStringExtra("SearchKeyword"));
	}

	@Test
	public void islandTypeAndFeatureFiltersNarrowTheMarkers() throws Exception {
		MapActivity activity = openMap();
		GoogleMap map = map(activity);
		Spinner island = (Spinner) activity.findViewById(R.id.spnMapIsland);
		Spinner type = (Spinner) activity.findViewById(R.id.spnMapType);
		// Positions 0 and 6 anchor the indexes used below: 0 applies no type filter and 6 keeps
		// only events.
		assertEquals("All Types", type.getItemAtPosition(0).toString());
		assertEquals("Events", type.getItemAtPosition(6).toString());

		// The filters combine. Island 2 leaves four markers, and type 3 within it leaves one. With
		// island 0 and Events, all three events show, so island 0 applies no island filter.
		assertEquals("[Lagoon Villas, Reef Divers, Regatta Race Day, Sunset Cafe]", pick(island, 2, map)); // Barbuda
		assertEquals("[Lagoon Villas]", pick(type, 3, map)); // Stay
		assertEquals("[Regatta Race Day]", pick(type, 6, map)); // Events
		assertEquals("[Carnival Parade, Regatta Race Day, Steel Band Night]", pick(island, 0, map));
		// Putting both spinners back to position 0 must bring back all eleven markers.
		pick(type, 0, map);
		assertEquals(11, map.getMarkers().size());

		// feature filter: "Beachfront" ticked, then unticked
		TextView button = (TextView) activity.findViewById(R.id.txtFilterButton);
		for (boolean tick : new boolean[] { true, false }) {
			TestApp.click(activity, R.id.llFilterButton);
			// Clicking the filter button fills the activity's dd field with the dialog that was
			// opened.
			Dialog dialog = activity.dd;
			ListView list = (ListView) dialog.findViewById(R.id.lstFeatureList);
			// A ListView creates its child rows only during layout, so without measure and layout
			// getChildAt(2) would return null.
			list.measure(0, 0);
			list.layout(0, 0, 600, 2000);
			CheckBox beachfront = (CheckBox) list.getChildAt(2).findViewById(R.id.chkBxFeatureItem);
			assertEquals("Beachfront", beachfront.getText().toString());
			// Each pass opens the dialog again. On entry, the box is unticked on the first pass
			// and ticked on the second, which shows that the choice was kept.
			assertEquals(!tick, beachfront.isChecked());
			beachfront.setChecked(tick);
			dialog.findViewById(R.id.filterResult).performClick();
			assertFalse(dialog.isShowing());
			if (tick) {
				// Once one feature is ticked, the button shows the activated text with the count
				// "(1)".
				assertEquals(activity.getString(R.string.txt_activated) + " (1)", button.getText().toString());
				assertEquals("[Coral Bay Hotel, Lagoon Villas, Reef Divers, Regatta Race Day, Sunset Cafe]", titles(map));
			} else {
				assertEquals(activity.getString(R.string.txt_not_activated), button.getText().toString());
				assertEquals(11, map.getMarkers().size());
			}
		}
	}

	private static String at(LatLng p) {
		// Uses Java's default double-to-string, e.g. 17.121 and -61.847 give "17.121,-61.847". The
		// route assertions compare these exact strings.
		return p.latitude + "," + p.longitude;
	}

	private static String start(DirectionActivity activity) {
		// The first point of the first polyline is taken as the route start.
		return at(map(activity).getPolylines().get(0).getPoints().get(0));
	}

	private static void idleUntilStart(final DirectionActivity activity, final String start) throws Exception {
		TestApp.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Requiring exactly one polyline rules out a half-drawn or duplicated route. The
				// start check tells a new route apart from the one drawn before.
				return map(activity).getPolylines().size() == 1 && start(activity).equals(start);
			}
		});
	}

	@Test
	public void directionsFromListingDrawTheRouteAndOpenInMaps() throws Exception {
		// A GPS fix in the Bahamas with a "BS" country lets the device position serve as the route
		// start.
		TestApp.gps(25.06, -77.35);
		CountryGeocoder.country = "BS";
		MainActivity main = TestApp.launch();
		// Business 1 is the listing whose location, 17.121,-61.847, ends the route.
		Intent shop = new Intent(main, ShopDetailsActivity.class).putExtra("SelectedBusinessId", 1);
		TestApp.start(ShopDetailsActivity.class, shop).directionBtn(null);
		DirectionActivity activity = (DirectionActivity) TestApp.follow(TestApp.started());
		idleUntilStart(activity, "25.06,-77.35");
		GoogleMap map = map(activity);
		String path = "";
		for (LatLng p : map.getPolylines().get(0).getPoints())
			path += " " + at(p);
		// south first, then east, to the listing, in order
		assertTrue(path, path.matches(" 25.06,-77.35 .* 17.121,-77.35 .* 17.121,-61.847"));
		// Marker 0 is the start and marker 1 the destination. The titles are compared verbatim.
		assertEquals("Your are here", map.getMarkers().get(0).getTitle());
		assertEquals("Your destination", map.getMarkers().get(1).getTitle());

		activity.showDirectionInGoogleMap(null);
		Intent view = TestApp.started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// saddr is the route start and daddr the destination, both in the same lat,lng form.
		assertEquals("http://maps.google.com/maps?saddr=25.06,-77.35&daddr=17.121,-61.847", view.getDataString());
	}

	@Test
	public void startFallsBackToTheDefaultAndRefreshFollowsTheNetwork() throws Exception {
		// This is the start used when no usable device position exists.
		String fallback = "25.043992,-77.465655";
		Intent intent = new Intent(TestApp.app(), DirectionActivity.class).putExtra("DestLat", 17.12).putExtra("DestLng", -61.84);
		DirectionActivity activity = TestApp.start(DirectionActivity.class, intent);
		idleUntilStart(activity, fallback); // no position
		TestApp.gps(17.0, -61.8);
		// With network type -1 the refresh only toasts "No Internet connection". On mobile it
		// toasts the Wi-Fi-only notice. Only Wi-Fi redraws the route.
		TestApp.network(-1);
		activity.refreshMap(null);
		assertEquals("No Internet connection", TestApp.toast());
		TestApp.network(ConnectivityManager.TYPE_MOBILE);
		activity.refreshMap(null);
		assertEquals(activity.getString(R.string.UpdateOverWifiOnly), TestApp.toast());
		TestApp.network(ConnectivityManager.TYPE_WIFI);
		activity.refreshMap(null);
		// The geocoder still finds no address, yet the GPS fix becomes the start, so an empty
		// answer does not force the fallback.
		idleUntilStart(activity, "17.0,-61.8"); // no address for the position
		assertEquals(2, map(activity).getMarkers().size());
		// With country "AG" the same GPS fix is replaced by the fallback start.
		CountryGeocoder.country = "AG";
		activity.refreshMap(null);
		idleUntilStart(activity, fallback);
		CountryGeocoder.country = ""; // at sea
		// Clearing the map makes the one-polyline wait succeed only after this refresh has drawn a
		// route. An address with no country code also leads to the fallback.
		map(activity).clear();
		activity.refreshMap(null);
		idleUntilStart(activity, fallback);
	}

	@Test
	public void emptyAnswersShowTheStoredListings() throws Exception {
		MainActivity main = TestApp.launch();
		// BASE_URL is swapped only after launch has stored data. With the server answering empty,
		// the map must still show all eleven markers.
		AllURL.BASE_URL = TestApp.emptyServer();
		main.menuBtn(null);
		main.mapBtn(null);
		final MapActivity activity = (MapActivity) TestApp.follow(TestApp.started());
		TestApp.idleUntil(() -> map(activity).getMarkers().size() == 11);
	}
}
