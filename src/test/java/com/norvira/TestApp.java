/*
 * Puts a Robolectric test into a known app state and drives the app from outside. fresh() restores
 * AppConstant's static fields from a snapshot, points AllURL and twitter4j at the backend server,
 * swaps in a new DBHelper and turns Wi-Fi on, so it goes first in each test; network, gps and
 * signIn then change single parts of that state. idleUntil and idleFor move the main looper's
 * clock, and start, started, follow and launch build activities and hand one on to the next
 * through the intents they record. toast and text read what the screen shows back as strings.
 */
package com.norvira;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvira.dbholder.DBHelper;
import com.norvira.utils.AllURL;
import com.norvira.utils.AppConstant;
import com.zenbetra.utils.storage.PersistentUser;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Runs the app as Android would under Robolectric: network, backend stand-in, started activities. */
public final class TestApp {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Filled on the first fresh() call only, so every later call puts back the values seen then,
	 * not whatever an earlier test left in the fields.
	 */
	private static Map<Field, Object> initialConstants;

	/**
	 * A fresh app, as in a new process: AppConstant's first values, a new database, the backend
	 * stand-in up and emptied, Wi-Fi, nobody signed in.
	 */
	public static void fresh() throws Exception {
		if (initialConstants == null) {
			initialConstants = new HashMap<Field, Object>();
			for (Field field : AppConstant.class.getDeclaredFields()) {
				// Only static, non-final fields are kept: instance fields have no value to read
				// with a null receiver, and a final field would refuse set() when restored.
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					initialConstants.put(field, field.get(null));
				}
			}
		}
		// Runs on every call, also the first, where it writes back the values just read.
		for (Map.Entry<Field, Object> constant : initialConstants.entrySet()) {
			constant.getKey().set(null, constant.getValue());
		}
		// Assigned on every call, which also undoes a test that pointed BASE_URL elsewhere, as one
		// does with emptyServer(); the twitter URLs below are built from it, so this line must
		// come first.
		AllURL.BASE_URL = BackendServer.start();
		BackendServer.reset();
		// twitter4j reads its endpoints from these settings; they point it at the stand-in
		String twitter = AllURL.BASE_URL + "twitter/";
		System.setProperty("twitter4j.oauth.requestTokenURL", twitter + "oauth/request_token");
		System.setProperty("twitter4j.oauth.accessTokenURL", twitter + "oauth/access_token");
		System.setProperty("twitter4j.oauth.authenticationURL", twitter + "oauth/authenticate");
		System.setProperty("twitter4j.oauth.authorizationURL", twitter + "oauth/authorize");
		System.setProperty("twitter4j.restBaseURL", twitter + "1.1/");
		// Clearing the private static field makes the next getInstance build a new helper;
		// getDeclaredField throws NoSuchFieldException if DBHelper has no field of that name.
		Field instance = DBHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Made now, so that an answer left over from an earlier test, arriving with that test's
		// context, cannot make the tables in its own database instead of this one.
		DBHelper.getInstance(app());
		// Every test starts online; one that needs no network calls network(-1) after fresh().
		network(ConnectivityManager.TYPE_WIFI);
	}

	/**
	 * Cached in a static field, so all tests share one server; fresh() does not touch it.
	 */
	private static String emptyServer;

	/**
	 * The base URL of a second server on this machine that answers every request with status 200 and
	 * an empty body; a test points AllURL.BASE_URL at it.
	 */
	public static synchronized String emptyServer() throws Exception {
		if (emptyServer == null) {
			// Port 0 lets the system pick a free port, and a backlog of 0 takes the system
			// default; binding to the loopback address keeps it off other interfaces.
			final HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			s.createContext("/", exchange -> {
				// A length of -1 sends the headers with no body, and close() ends the exchange.
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			});
			// started from a daemon thread, so that its dispatcher lets the JVM end
			Thread starter = new Thread(s::start);
			starter.setDaemon(true);
			starter.start();
			// join waits until start() has returned, so the server is running before its URL is
			// handed out.
			starter.join();
			emptyServer = "http://localhost:" + s.getAddress().getPort() + "/";
		}
		return emptyServer;
	}

	/** TYPE_WIFI, TYPE_MOBILE, or -1 for no network. */
	public static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type leaves no active network, which reads as offline; otherwise a connected,
		// available NetworkInfo of that type with subtype 0 is set, e.g.
		// network(ConnectivityManager.TYPE_MOBILE) for mobile data.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	public static void gps(double lat, double lng) {
		// Only the GPS provider's last known location is set, stamped with the current wall-clock
		// time.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	public static void signIn(String userId, String name) {
		PersistentUser.setLogin(app());
		PersistentUser.setUserID(app(), userId);
		PersistentUser.setUserName(app(), name);
	}

	/**
	 * Runs the main looper, its clock moving on 10 ms a round (Picasso batches its answers), until
	 * the condition holds; answers from other threads arrive meanwhile.
	 */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		// The 15 s deadline is wall-clock time, while each round moves the looper's own clock; the
		// condition is checked before the deadline, so one that holds in the last round still
		// passes, and an exception from it ends the wait.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idleFor(10);
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// The real sleep gives other threads time to post their answers before the next round
			// runs them.
			Thread.sleep(10);
		}
	}

	public static void idleFor(long millis) {
		// Moves the main looper's clock on by millis and runs every task that falls due within
		// that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, post-create, resume and visible, so it
		// is on screen when returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app(), type));
	}

	/** The intent of the next started activity, or null. */
	public static Intent started() {
		// Each call takes the intent off the recorded queue, so a second call gives the next one,
		// or null.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Starts the activity that the next started intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static Activity follow(Intent intent) throws Exception {
		// The intent must name its component; an implicit intent gives a NullPointerException
		// here.
		return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** Launches the splash screen and waits until it hands on to MainActivity, which is started. */
	public static MainActivity launch() throws Exception {
		start(SplashScreenActivity.class);
		// A one-element array carries the intent out of the anonymous Callable, which can only
		// read final locals.
		final Intent[] next = new Intent[1];
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// With idleUntil's own 10 ms each round moves the looper 110 ms on, so a hand-off
				// posted 3000 ms ahead is seen in round 28 (28 × 110 = 3080).
				idleFor(100);
				next[0] = started();
				return next[0] != null;
			}
		});
		// A ClassCastException follows if the splash screen starts anything other than
		// MainActivity.
		return (MainActivity) follow(next[0]);
	}

	/** Runs the looper until every dialog shown so far is closed again. */
	public static void noDialogLeft() throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The list also holds dialogs already dismissed, so each is checked with
				// isShowing; with no dialog shown the wait ends after the first round.
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					if (d.isShowing()) {
						return false;
					}
				}
				return true;
			}
		});
	}

	/** Whether the timer is cancelled: a cancelled timer takes no more tasks. */
	public static boolean cancelled(Timer timer) {
		try {
			// schedule throws IllegalStateException on a cancelled timer; on a live one it leaves
			// a do-nothing task queued 60 s ahead.
			timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 60000);
			return false;
		} catch (IllegalStateException e) {
			return true;
		}
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// idle() runs only the tasks due now, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the latest toast reads text. */
	public static void waitForToast(final String text) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Written this way round, a null toast text gives false rather than an exception.
				return text.equals(toast());
			}
		});
	}

	/** The text of the latest toast, also of one with its own view (MyToast). */
	public static String toast() {
		String text = ShadowToast.getTextOfLatestToast();
		Toast latest = ShadowToast.getLatestToast();
		// A toast built with its own view has no text of its own, so its view's visible texts are
		// read instead, trimmed of the last line break; a view showing "Saved" gives "Saved".
		if ((text == null || text.length() == 0) && latest != null && latest.getView() != null) {
			return text(latest.getView()).trim();
		}
		return text;
	}

	/** The visible text of a view tree, one text a line. */
	public static String text(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// An invisible or gone view hides its whole subtree, so its children are not visited.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their texts count; empty texts add no
		// line. Visible "A", hidden "B" and visible "C" give "A\nC\n".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
