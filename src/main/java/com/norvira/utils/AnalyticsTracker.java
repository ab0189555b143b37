/*
 * Both overloads only write to the debug log. Nothing is sent anywhere and no state is kept
 * between calls.
 */
package com.norvira.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Screen and event tracking. The analytics service is not part of this build, so the tracker
 * only logs what it would send.
 */
public class AnalyticsTracker {
	private static final String TAG = "AnalyticsTracker";

	/** Tracks a screen view; screenNameId is a string resource holding the screen's name. */
	public static void sendTrackData(Activity activity, int screenNameId) {
		// getString throws when screenNameId is not a string resource, so pass an R.string value.
		Log.d(TAG, "screen: " + activity.getString(screenNameId));
	}

	/** Tracks an event of the given category with a label, e.g. the opened item's name. */
	public static void sendTrackData(Activity activity, String category, String label) {
		// A null category or label is printed as "null".
		Log.d(TAG, "event: " + category + " / " + label);
	}
}
