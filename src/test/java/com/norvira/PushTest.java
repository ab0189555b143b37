/*
 * Simulates pushes by broadcasting the messaging RECEIVE intent with a JSON "message", then checks
 * the single notification each push posts: its title and text, its large icon, and the activity
 * its content intent opens. topTask fakes the ActivityManager task list, so the same push either
 * opens a details screen directly or goes through the splash screen. In the second case the next
 * launch must reach the item once and then stop. setUp launches the app so stored data exists
 * before any push arrives.
 */
package com.norvira;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Before
	public void setUp() throws Exception {
		TestApp.fresh();
		TestApp.launch();
	}

	/** The package of the top task, or null for no task at all. */
	private static void topTask(String pkg) {
		// An empty list models no running task. Otherwise there is one task whose top activity is
		// in pkg; "com.norvira" gives the component com.norvira/com.norvira.Top.
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
		if (pkg != null) {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = new ComponentName(pkg, pkg + ".Top");
			tasks.add(task);
		}
		shadowOf((ActivityManager) TestApp.app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	/** Delivers a push as the service would and returns the notification it posts. */
	private static Notification push(String type, String name, int id, String itemName) throws Exception {
		final NotificationManager nm = (NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling first makes "exactly one notification" mean the one this push posted.
		nm.cancelAll();
		// Example: type "event", id 101 and name "Steel Band Night" give
		// {"itemtype":"event","name":"Tonight","item":{"id":101,"name":"Steel Band Night"}}.
		TestApp.app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage("com.norvira")
				.putExtra("message", "{\"itemtype\":\"" + type + "\",\"name\":\"" + name + "\",\"item\":{\"id\":" + id
						+ ",\"name\":\"" + itemName + "\"}}"));
		// the receiver runs; a collection before the image arrives must not lose the notification
		TestApp.idleFor(10);
		System.gc();
		TestApp.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll moves time on by 100 ms so the image loading and posting can progress.
				TestApp.idleFor(100);
				return shadowOf(nm).getAllNotifications().size() == 1;
			}
		});
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(TestApp.app().getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
		return n;
	}

	private static String opens(Notification n) {
		// The saved intent behind the pending intent names the target. The short class name is
		// relative to the package, e.g. ".ShopDetailsActivity".
		return shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName();
	}

	@Test
	public void pushesPostNotificationsThatOpenTheirItem() throws Exception {
		// With the app's own package on top, a push opens its item's screen directly.
		topTask("com.norvira");
		Notification n = push("business", "New at Coral Bay", 4, "Coral Bay Hotel");
		assertEquals("New at Coral Bay", n.extras.getString(Notification.EXTRA_TEXT));
		assertNotNull(n.getLargeIcon());
		assertEquals(".ShopDetailsActivity", opens(n));
		Notification event = push("event", "Tonight", 101, "Steel Band Night");
		assertNotNull(event.getLargeIcon());
		assertEquals(".EventDetailsActivity", opens(event));
		// the older business notification still opens its own business, also after another business push
		push("business", "New at the harbour", 1, "Harbour Grill");
		// Opening the older notification after a later business push would fail if the new pending
		// intent had replaced the old one's extras.
		assertTrue(shows(n, "Coral Bay Hotel"));
		assertTrue(shows(push("coupon", "Deal", 2, "Fourth night free"), "Fourth night free"));
		assertEquals(".ExplorerDetailsActivity", opens(push("explorecategory", "Go", 1, "Beach Life")));
		// A "normal" push shows the item name as its text and opens AlertActivity with that
		// message.
		n = push("normal", "", 0, "Ferry delayed");
		assertEquals("Ferry delayed", n.extras.getString(Notification.EXTRA_TEXT));
		AlertActivity alert = (AlertActivity) TestApp.follow(shadowOf(n.contentIntent).getSavedIntent());
		assertEquals("Ferry delayed", ((TextView) alert.findViewById(R.id.txtAlertMessage)).getText().toString());
	}

	private static boolean shows(Notification n, String text) throws Exception {
		// Gathers the visible text of the screen the notification opens.
		return TestApp.text(TestApp.follow(shadowOf(n.contentIntent).getSavedIntent()).getWindow().getDecorView())
				.contains(text);
	}

	@Test
	public void pushWhileNotRunningRoutesFromSplashThroughHome() throws Exception {
		// When no task is running, and when another package is on top, every push opens the splash
		// screen.
		topTask(null);
		assertEquals(".SplashScreenActivity", opens(push("business", "New at Coral Bay", 4, "Coral Bay Hotel")));
		// The launch after the push must carry on to the item's screen, so the pending item is
		// kept until then.
		TestApp.launch();
		assertEquals(ShopDetailsActivity.class.getName(), TestApp.started().getComponent().getClassName());

		topTask("com.android.launcher");
		assertEquals(".SplashScreenActivity", opens(push("event", "Tonight", 101, "Steel Band Night")));
		TestApp.launch();
		assertEquals(EventDetailsActivity.class.getName(), TestApp.started().getComponent().getClassName());

		assertEquals(".SplashScreenActivity", opens(push("explorecategory", "Go", 1, "Beach Life")));
		TestApp.launch();
		ExplorerDetailsActivity explore = (ExplorerDetailsActivity) TestApp.follow(TestApp.started());
		// Explore category 1 is expected to list Harbour Grill.
		assertTrue(TestApp.text(explore.getWindow().getDecorView()).contains("Harbour Grill"));

		assertEquals(".SplashScreenActivity", opens(push("normal", "", 0, "Ferry delayed")));
		TestApp.launch();
		AlertActivity alert = (AlertActivity) TestApp.follow(TestApp.started());
		assertEquals("Ferry delayed", ((TextView) alert.findViewById(R.id.txtAlertMessage)).getText().toString());

		TestApp.launch();
		// The following launch starts nothing.
		assertNull("the flag is cleared once routed", TestApp.started());
	}
}
