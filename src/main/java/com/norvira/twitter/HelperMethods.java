/*
 * Builds a Twitter client from the app's consumer key and secret plus the access token and secret
 * read from private shared preferences. It then posts a status, with an image file if one is
 * given, on a new thread. The result, true or false, goes back through TwitterCallback on the
 * given activity's UI thread, so the callback may update views. The two public methods differ only
 * in whether an image path is passed to post.
 */
package com.norvira.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norvira.utils.AppConstant;

import java.io.File;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Posts to Twitter with the token that LoginActivity saved. The post runs on a background thread;
 * the callback runs on the activity's UI thread.
 */
public class HelperMethods {
	private static final String TAG = "HelperMethods";

	public interface TwitterCallback {
		void onFinsihed(Boolean success);
	}

	/**
	 * Passes a null image path, so only text is posted.
	 */
	public static void postToTwitter(Context context, Activity activity, String message, TwitterCallback callback) {
		post(context, activity, new StatusUpdate(message), null, callback);
	}

	public static void postToTwitterWithImage(Context context, Activity activity, String imagePath, String message,
			TwitterCallback callback) {
		post(context, activity, new StatusUpdate(message), imagePath, callback);
	}

	private static void post(Context context, final Activity activity, final StatusUpdate status, final String imagePath,
			final TwitterCallback callback) {
		// A token or secret that was never saved comes back as null; nothing checks for it before
		// the post is tried.
		SharedPreferences prefs = context.getSharedPreferences(AppConstantTw.SHARED_PREF_NAME, Context.MODE_PRIVATE);
		ConfigurationBuilder builder = new ConfigurationBuilder();
		builder.setOAuthConsumerKey(AppConstant.TWITTER_KEY);
		builder.setOAuthConsumerSecret(AppConstant.TWITTER_SECRET_KEY);
		builder.setOAuthAccessToken(prefs.getString(AppConstantTw.SHARED_PREF_KEY_TOKEN, null));
		builder.setOAuthAccessTokenSecret(prefs.getString(AppConstantTw.SHARED_PREF_KEY_SECRET, null));
		final Twitter twitter = new TwitterFactory(builder.build()).getInstance();

		// The network call runs on a fresh thread because Android forbids network work on the main
		// thread. Each post starts its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean success;
				try {
					// The image is attached only when a path is given. A bad path shows up as an
					// exception from the upload and is reported as false.
					if (imagePath != null) {
						status.setMedia(new File(imagePath));
					}
					twitter.updateStatus(status);
					success = true;
				} catch (Exception e) {
					Log.e(TAG, "Twitter post failed: " + e.getMessage());
					success = false;
				}
				// Copied into a final local so the inner Runnable can capture it.
				final Boolean result = success;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onFinsihed(result);
					}
				});
			}
		}).start();
	}
}
