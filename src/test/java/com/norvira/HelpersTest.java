/*
 * Checks the helpers the screens build on. These are AllURL address building, NetInfo's view of
 * the simulated network, PersistentUser sign-in state, GeoUtils distances and HTTPHandler fetching
 * from the test server. Only the last test needs TestApp.fresh(); the address test swaps BASE_URL
 * and restores it itself.
 */
package com.norvira;

import static org.junit.Assert.*;

import android.net.ConnectivityManager;

import com.norvira.utils.AllURL;
import com.zenbetra.utils.geolocation.GeoUtils;
import com.zenbetra.utils.network.HTTPHandler;
import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.storage.PersistentUser;

import org.apache.http.client.ClientProtocolException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under every job: addresses, network state, sign-in state, distances, fetching. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	@Test
	public void urlsHangOffTheSettingAndEncodeTheirValues() {
		// BASE_URL is static and shared, so it is saved and put back in finally even if an
		// assertion fails.
		String saved = AllURL.BASE_URL;
		AllURL.BASE_URL = "http://localhost:9/";
		try {
			assertEquals("http://localhost:9/api/all_data", AllURL.getAllDataUrl());
			// The space in "Ann Lee" is form-encoded as +.
			assertEquals("http://localhost:9/api/social_login?social_id=12&name=Ann+Lee&type=twitter",
					AllURL.getSocialLoginUrl("12", "Ann Lee", "twitter"));
			assertEquals("http://localhost:9/api/remove_itinerary?user_id=3&object_id=101&object_type=event",
					AllURL.getRemoveFromoMyItineraryUrl("3", "101", "event"));
			assertEquals("http://localhost:9/api/weather?lat=17.1&lon=-61.8", AllURL.getWeatherUrl("17.1", "-61.8"));
		} finally {
			AllURL.BASE_URL = saved;
		}
	}

	@Test
	public void netInfoTellsWifiCellAndOffline() {
		TestApp.network(ConnectivityManager.TYPE_WIFI);
		assertTrue(NetInfo.isOnline(TestApp.app()) && NetInfo.isWIFI(TestApp.app()));
		TestApp.network(ConnectivityManager.TYPE_MOBILE);
		assertTrue(NetInfo.isOnline(TestApp.app()) && !NetInfo.isWIFI(TestApp.app()));
		// -1 means no active network, so both checks read false.
		TestApp.network(-1);
		assertFalse(NetInfo.isOnline(TestApp.app()) || NetInfo.isWIFI(TestApp.app()));
	}

	@Test
	public void persistentUserSignsInAndOut() {
		assertFalse(PersistentUser.isLogged(TestApp.app()));
		TestApp.signIn("42", "Ann");
		assertTrue(PersistentUser.isLogged(TestApp.app()));
		assertEquals("42", PersistentUser.getUserID(TestApp.app()));
		// After reset and logout the user id reads as an empty string, not null.
		PersistentUser.resetAllData(TestApp.app());
		PersistentUser.logOut(TestApp.app());
		assertFalse(PersistentUser.isLogged(TestApp.app()));
		assertEquals("", PersistentUser.getUserID(TestApp.app()));
	}

	@Test
	public void distanceIsGreatCircleKilometres() {
		// One degree of latitude on a sphere of radius 6371 km is 6371 × π / 180 ≈ 111.19 km.
		assertEquals(111.19, GeoUtils.distanceKm(0, 0, 1, 0), 0.01);
		assertEquals(0, GeoUtils.distanceKm(17.12, -61.84, 17.12, -61.84), 1e-9);
		// Swapping the two points must give the same distance.
		assertEquals(GeoUtils.distanceKm(17.12, -61.84, 17.63, -61.82), GeoUtils.distanceKm(17.63, -61.82, 17.12, -61.84), 1e-9);
	}

	@Test
	public void httpHandlerFetchesBodiesAndRefusesErrors() throws Exception {
		TestApp.fresh();
		// fresh() supplies the server that the island list is fetched from.
		assertTrue(HTTPHandler.dataFromGet(AllURL.getIslandListUrl()).contains("Antigua"));
		try {
			// An unknown path must make dataFromGet throw ClientProtocolException instead of
			// returning a body.
			HTTPHandler.dataFromGet(AllURL.BASE_URL + "api/no_such_path");
			fail();
		} catch (ClientProtocolException expected) {
		}
	}
}
