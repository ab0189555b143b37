/*
 * Static accessors over one private SharedPreferences file holding a login flag, a user id and a
 * user name. Every write uses commit, so the value is on disk when the call returns, and reads
 * fall back to false or "" for keys never written.
 */
package com.zenbetra.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, kept in SharedPreferences.
 */
public class PersistentUser {
	private static final String PREFS_NAME = "PersistentUser";
	private static final String LOGGED = "isLogged";
	private static final String USER_ID = "userID";
	private static final String USER_NAME = "userName";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean isLogged(Context context) {
		return getPrefs(context).getBoolean(LOGGED, false);
	}

	public static void setLogin(Context context) {
		// Sets only the flag; the id and name need their own setters.
		getPrefs(context).edit().putBoolean(LOGGED, true).commit();
	}

	public static void logOut(Context context) {
		// Only the flag changes; the stored id and name stay until resetAllData.
		getPrefs(context).edit().putBoolean(LOGGED, false).commit();
	}

	public static String getUserID(Context context) {
		return getPrefs(context).getString(USER_ID, "");
	}

	public static void setUserID(Context context, String userID) {
		getPrefs(context).edit().putString(USER_ID, userID).commit();
	}

	public static String getUserName(Context context) {
		return getPrefs(context).getString(USER_NAME, "");
	}

	public static void setUserName(Context context, String userName) {
		getPrefs(context).edit().putString(USER_NAME, userName).commit();
	}

	/** Clears the stored user: login flag, id and name. */
	public static void resetAllData(Context context) {
		// clear() empties the whole file, so any other key written under this name is removed too.
		getPrefs(context).edit().clear().commit();
	}
}
