/*
 * Robolectric tests of sign-in, logout and tweeting, run against the in-process BackendServer.
 * Each test resets the app through TestApp.fresh, drives screens by calling their button handlers
 * directly, and waits for background work with TestApp.idleUntil conditions such as a toast prefix
 * or an activity finishing. twitterLogin acts for the user on the login web page: it fetches the
 * page the WebView was sent to, passes its first link to the page's WebViewClient and hands the
 * login result back to the calling screen.
 */
package com.norvira;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvira.dbholder.DBHelper;
import com.norvira.utils.AllURL;
import com.zenbetra.utils.storage.PersistentUser;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Before
	public void setUp() throws Exception {
		TestApp.fresh();
	}

	/** Runs the LoginActivity that caller started, follows the page's authorize link, hands the result back. */
	private static void twitterLogin(Activity caller) throws Exception {
		// Must run right after the caller asked for the login screen, since it takes the next
		// activity started for result from the caller's shadow.
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		final LoginActivity login = (LoginActivity) TestApp.follow(request.intent);
		final WebView web = (WebView) login.findViewById(R.id.twitterLoginWebView);
		// The WebView loads asynchronously; waiting for a loaded URL keeps the fetch below from
		// running with a null address.
		TestApp.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		// The \A delimiter makes the Scanner return the whole response as one token.
		String page = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream()).useDelimiter("\\A").next();
		// The first href on the page is taken as the authorize link.
		Matcher allow = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		assertTrue(allow.find());
		// A true return means the login screen's client handled the link itself instead of letting
		// the WebView load it.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, allow.group(1)));
		TestApp.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		// Delivers the login screen's result code and intent to the caller's onActivityResult, as
		// the system would when that screen finishes.
		shadowOf(caller).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
	}

	private static void tap(int id) {
		((Dialog) ShadowDialog.getLatestDialog()).findViewById(id).performClick();
	}

	/**
	 * A condition for idleUntil that holds once the latest toast begins with prefix, so messages
	 * with a variable tail still match.
	 */
	private static Callable<Boolean> toast(final String prefix) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return TestApp.toast() != null && TestApp.toast().startsWith(prefix);
			}
		};
	}

	@Test
	public void twitterSignInLogsInAtBackendAndLoadsUserDataAfterARefusal() throws Exception {
		final MainActivity main = TestApp.launch();
		TextView name = (TextView) main.findViewById(R.id.profileName);
		// With refusals on, the backend login fails, so the user must stay signed out and the
		// logout row hidden.
		BackendServer.setRefuse(true);
		main.menuBtn(null);
		main.singInBtn(null);
		tap(R.id.llTweeterLogin);
		twitterLogin(main);
		TestApp.idleUntil(toast("Login failed: "));
		assertFalse(PersistentUser.isLogged(main));
		assertEquals(View.GONE, main.findViewById(R.id.logoutLayout).getVisibility());

		// an empty answer fails as a failed request does
		String backend = AllURL.BASE_URL;
		// The saved BASE_URL is put back at the end of this block so the third attempt reaches
		// BackendServer again.
		AllURL.BASE_URL = TestApp.emptyServer();
		main.menuBtn(null);
		main.singInBtn(null);
		tap(R.id.llTweeterLogin);
		twitterLogin(main);
		TestApp.waitForToast("Login failed");
		assertFalse(PersistentUser.isLogged(main));
		AllURL.BASE_URL = backend;

		BackendServer.setRefuse(false);
		// Stores a favourite for user 1 on the server directly, so the favourites list loaded
		// after login must hold exactly that one entry.
		new URL(AllURL.getAddToMyFavUrl("1", "4", "business")).openStream().close();
		main.menuBtn(null);
		main.singInBtn(null);
		tap(R.id.llTweeterLogin);
		twitterLogin(main);
		TestApp.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return DBHelper.getInstance(main).getMyFavoriteList().size() == 1;
			}
		});
		assertEquals("1", PersistentUser.getUserID(main));
		assertEquals("HELLO, Traveller", name.getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.logoutLayout).getVisibility());
		assertTrue(LoginActivity.isActive(main));
	}

	@Test
	public void logoutClearsUserAndTwitterToken() throws Exception {
		TestApp.signIn("3", "Ann");
		MainActivity main = TestApp.launch();
		// Seeds a stored Twitter token so the test can check that logout drops it, which
		// LoginActivity.isActive turning false shows.
		main.getSharedPreferences("demo_twitter_oauth", 0).edit().putString("demo_oauth_token", "t").commit();
		TextView name = (TextView) main.findViewById(R.id.profileName);
		assertEquals("HELLO, Ann", name.getText().toString());
		main.logoutBtn(null);
		assertFalse(PersistentUser.isLogged(main));
		assertFalse(LoginActivity.isActive(main));
		assertEquals("SIGN IN", name.getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.logoutLayout).getVisibility());
		assertEquals("Logout Successful", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void tweetAfterTwitterLoginPostsWithImageAndReportsFailure() throws Exception {
		TestApp.launch();
		Intent open = new Intent(TestApp.app(), ShopDetailsActivity.class).putExtra("SelectedBusinessId", 1);
		ShopDetailsActivity shop = TestApp.start(ShopDetailsActivity.class, open);
		shop.shareBtn(null);
		tap(R.id.btnShareTwitter);
		// The first share has no Twitter session, so it opens the login screen; after login the
		// tweet goes out with the listing's image, hence media_bytes above zero.
		twitterLogin(shop);
		TestApp.idleUntil(toast("Successfully posted on Twitter"));
		assertEquals("Just found Harbour Grill on the #explorethebahamasapp", BackendServer.tweets().get(0).get("text").getAsString());
		assertTrue(BackendServer.tweets().get(0).get("media_bytes").getAsInt() > 0);

		BackendServer.setRefuse(true);
		while (shadowOf(shop).getNextStartedActivityForResult() != null);
		shop.shareBtn(null);
		tap(R.id.btnShareTwitter);
		// The session from the first login is reused, so no login screen opens, and the refused
		// post leaves the tweet count at one.
		assertNull("signed in to Twitter: no login screen", shadowOf(shop).getNextStartedActivityForResult());
		TestApp.idleUntil(toast("Failed to post on Twitter"));
		assertEquals(1, BackendServer.tweets().size());
	}
}
