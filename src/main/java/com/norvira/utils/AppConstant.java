/*
 * Keeps app-wide mutable state in public static fields that any screen may read or write: the last
 * parse status, the image base path, the user's identity, counters and per-screen search bar
 * flags. None of it is synchronized or persisted, so it resets when the process restarts. Because
 * imageBaseUrl is derived from AllURL.BASE_URL when the class loads, a later change to BASE_URL
 * does not reach it. The two helpers are independent: showRateDialog records the answer through
 * SharedPreferencesHelper and may open the store, and saveBitmapToDevice writes a fixed cache file
 * for sharing.
 */
package com.norvira.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.norvira.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Values shared between the screens, and two helpers: the rate prompt and saving a bitmap for a
 * share.
 */
public class AppConstant {

	/** "status" of the last parsed answer; "1" is success. */
	public static String status = "";
	/** Prefix of every image path; the all-data answer replaces it. */
	public static String imageBaseUrl = AllURL.BASE_URL + "images/";
	/** "1" when the next screen opens with the slide transition. */
	public static String animationCheck = "";
	/** Id left by a push notification; "-1" is none. */
	public static String SELECTED_ID = "-1";
	/**
	 * Starts at 0, the value before any category is chosen.
	 */
	public static int SELECTED_BUSINESS_CATEGORY_ID = 0;
	public static String explorerCategoryName = "";

	/** Facebook publish permissions requested before a share. */
	public static final List<String> PERMISSIONS = Arrays.asList("publish_actions");

	/** Twitter application settings (placeholders). */
	public static String TWITTER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	/**
	 * Read by HelperMethods together with TWITTER_KEY each time a post is built.
	 */
	public static String TWITTER_SECRET_KEY = "YOUR_TWITTER_CONSUMER_SECRET";

	/**
	 * A long; it stays 0 until a login stores an id.
	 */
	public static long SAVED_USER_ID = 0;
	public static String SAVED_USER_NAME = "";
	public static String USER_PROFILE_PIC_URL = "";
	/**
	 * False by default; only code that assigns it marks a Twitter login.
	 */
	public static boolean isTwitterLogin = false;

	/** Details screens opened since the last interstitial, and closed since the last offer. */
	public static int openDetailCounter = 0;
	/**
	 * Both counters start at 0 and are never reset here; callers increment and clear them.
	 */
	public static int addCloseCounter = 0;

	/** Search bar state per screen: 0 closed, 1 open. */
	public static int mainIndex = 0;
	/**
	 * Each field is independent, so opening search on one screen does not change another's flag.
	 */
	public static int eventIndex = 0;
	public static int mycouponsIndex = 0;
	public static int mapIndex = 0;
	public static int itinerarySuggestionIndex = 0;
	public static int explorerDetailsIndex = 0;
	public static int shopIndex = 0;
	public static int explorerFinalIndex = 0;
	public static int explorerIndex = 0;
	public static int itineraryIndex = 0;

	/**
	 * Asks the user to rate the app. "Rate" opens the store page, "Never" stops the launch
	 * counter; every answer clears the pending prompt flag.
	 */
	public static void showRateDialog(final Context context) {
		// The dialog has no cancel handling of its own, so closing it without a button leaves both
		// preference flags unchanged.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Rate " + context.getString(R.string.app_name));
		builder.setMessage("If you enjoy using " + context.getString(R.string.app_name)
				+ ", please take a moment to rate it. Thanks for your support!");
		builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The flags are written before any activity starts, so they are kept even if
				// opening the store fails.
				SharedPreferencesHelper.setAppRaterShow(context, false);
				SharedPreferencesHelper.setAppRaterNeverShow(context, true);
				try {
					// Tries the store app first; when no app handles this scheme,
					// ActivityNotFoundException falls through to the web store page.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
							+ context.getPackageName())));
				} catch (ActivityNotFoundException anfe) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
							+ context.getPackageName())));
				}
				dialog.dismiss();
			}
		});
		// Later clears only the pending flag and leaves never-show unset, so a later check may
		// prompt again.
		builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferencesHelper.setAppRaterShow(context, false);
				dialog.dismiss();
			}
		});
		// Never sets the same two flags as Rate but opens nothing.
		builder.setNegativeButton("Never", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferencesHelper.setAppRaterShow(context, false);
				SharedPreferencesHelper.setAppRaterNeverShow(context, true);
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Writes the bitmap as a JPEG in the app's cache folder and returns the file's path, or null
	 * when it can't be written.
	 */
	public static String saveBitmapToDevice(Context context, Bitmap bitmap) {
		// The name is fixed, so each call overwrites the previous share image; use the returned
		// path before the next save.
		File file = new File(context.getCacheDir(), "share_image.jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality is 90 out of 100. compress reports failure by returning false rather than
			// throwing, so only an IOException from opening or flushing leads to null.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			Log.e("AppConstant", "Image not saved: " + e.getMessage());
			return null;
		} finally {
			// Closing in finally releases the stream on both paths; a failure to close is ignored
			// because the result is already decided.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
