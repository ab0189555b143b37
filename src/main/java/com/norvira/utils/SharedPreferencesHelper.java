/*
 * Stores the app's small settings and state as key-value pairs in several private Android
 * preference files, and reads a few build-time values from the manifest meta-data. Every setter
 * opens the named file, writes one key through an editor and calls commit. Every getter reads that
 * key back with a fixed default, so this class caches nothing and each call goes to the platform
 * store. Values are grouped by file: rating counters in AppRater, sharing and update toggles in
 * Settings, registration and notification fields in GcmFlag, one id in PushFlag, and most user,
 * content and location strings in the main file. The track methods call the meta-data getters to
 * decide whether a key is usable, and isOnline queries the connectivity service live instead of
 * reading the stored online flag.
 */
package com.norvira.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Wrapper class to access the shared preferences.
 *
 */
public final class SharedPreferencesHelper {

    /**
     * Both this group id and DIALOG_ABOUT are 0, so the two cannot be told apart by value and must
     * not be mixed in one id space.
     */
    public static final int CHANNEL_SUBMENU_GROUP = 0;
    /**
     * Dialog identifiers run from 0 to 2 without gaps; a new dialog id must not reuse one of these
     * values, or two dialogs would share an id.
     */
    public static final int DIALOG_ABOUT = 0;
    public static final int DIALOG_NO_CONNECTION = 1;
    public static final int DIALOG_UPDATE_PROGRESS = 2;

    /**
     * Name of the main preference file, which holds most user, content and location keys and is
     * separate from the AppRater, Settings, PushFlag and GcmFlag files.
     */
    private static final String PREFS_FILE_NAME = "AppPreferences";
    /**
     * Holds a long; reading this key with any other typed getter makes the platform store throw
     * ClassCastException, so the type must stay long.
     */
    private static final String PREF_TAB_FEED_KEY = "tabFeed";
    /**
     * Key in the main file for a stored online flag that nothing here ties to the live result of
     * isOnline.
     */
    private static String ONLINE = "online";

    /**
     * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file. commit writes
     * synchronously before it returns, so a getter called right afterwards sees the new value, but
     * the calling thread waits for the disk write.
     */
    public static void setAppRaterNeverShow(Context context, boolean isShow) {
        SharedPreferences prefs = context.getSharedPreferences(APP_RATER, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(APP_RATER_NEVER_SHOW, isShow);
        editor.commit();
    }

    /**
     * Returns false until setAppRaterNeverShow has stored a value, so a fresh install starts with
     * the flag cleared.
     */
    public static boolean getAppRaterNeverShow(Context context) {

        return context.getSharedPreferences(APP_RATER, 0).getBoolean(APP_RATER_NEVER_SHOW, false);

    }


    /**
     * Replaces the stored count instead of adding to it; to increment, a caller reads
     * getAppRaterCount first and writes the sum back, for example reading 4 and writing 5.
     */
    public static void setAppRaterCount(Context context, int count) {
        SharedPreferences prefs = context.getSharedPreferences(APP_RATER, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(APP_RATER_COUNT, count);
        editor.commit();
    }

    /**
     * Returns 0 when no count has been stored yet.
     */
    public static int getAppRaterCount(Context context) {

        return context.getSharedPreferences(APP_RATER, 0).getInt(APP_RATER_COUNT, 0);

    }


    /**
     * Shares the AppRater file with the count and the never-show flag but uses its own key, so
     * writing one of the three leaves the other two unchanged.
     */
    public static void setAppRaterShow(Context context, boolean isShow) {
        SharedPreferences prefs = context.getSharedPreferences(APP_RATER, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(APP_RATER_SHOW, isShow);
        editor.commit();
    }

    /**
     * Returns false when the key is absent.
     */
    public static boolean getAppRaterShow(Context context) {

        return context.getSharedPreferences(APP_RATER, 0).getBoolean(APP_RATER_SHOW, false);

    }


    private static final String IN_APP_BILLING = "InAppBilling";


    /**
     * Stored in the Settings file as a raw long, with no unit conversion, so whatever clock the
     * caller uses here must also be used when comparing against getLastUpdateTime.
     */
    public static void setLastUpdateTime(Context context, long updateTime){
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(LAST_UPDATE_TIME, updateTime);
        editor.commit();
    }

    /**
     * Returns 0 when no time has been written, which compares as older than any positive stored
     * time.
     */
    public static long getLastUpdateTime(Context context){

        return context.getSharedPreferences(SETTINGS, 0).getLong(LAST_UPDATE_TIME, 0);

    }

    /**
     * Replaces the single int kept under PushId in the PushFlag file; each call overwrites the
     * previous id.
     */
    public static void setPushUnicId(Context context, int id){
        SharedPreferences prefs = context.getSharedPreferences(PUSH_FLAG, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PUSH_ID, id);
        editor.commit();
    }

    /**
     * Returns 0 when no id has been stored.
     */
    public static int getPushUnicId(Context context){
        return context.getSharedPreferences(PUSH_FLAG, 0).getInt(PUSH_ID, 0);
    }

    public static void setFacebookShare(Context context, boolean isShare){
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SHARE_WITH_FACEBOOK, isShare);
        editor.commit();
    }

    /**
     * Defaults to true, as do the other sharing, update and notification toggles in the Settings
     * file, so a user who never changed a toggle is treated as having it on.
     */
    public static boolean getFacebookShare(Context context){
        return context.getSharedPreferences(SETTINGS, 0).getBoolean(SHARE_WITH_FACEBOOK, true);
    }

    public static void setTwitterShare(Context context, boolean isShare){
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SHARE_WITH_TWEETER, isShare);
        editor.commit();
    }

    public static boolean getTwitterShare(Context context){
        return context.getSharedPreferences(SETTINGS, 0).getBoolean(SHARE_WITH_TWEETER, true);
    }

    /**
     * Writes the AutoShare key in the Settings file; getAutoShare reads it back with a default of
     * true.
     */
    public static void setAutoShare(Context context, boolean isShare){
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AUTO_SHARE, isShare);
        editor.commit();
    }

    public static boolean getAutoShare(Context context){
        return context.getSharedPreferences(SETTINGS, 0).getBoolean(AUTO_SHARE, true);
    }

    /**
     * Writes the UpdateOverWifi key; the getter treats an absent key as true.
     */
    public static void setUpdateOverWifiShare(Context context, boolean isShare){
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(UPDATE_OVER_WIFI, isShare);
        editor.commit();
    }

    public static boolean getUpdateOverWifiShare(Context context){
        return context.getSharedPreferences(SETTINGS, 0).getBoolean(UPDATE_OVER_WIFI, true);
    }

    /**
     * Writes the NotifyOnCellNetwork key in the Settings file, independent of the update-over-wifi
     * toggle.
     */
    public static void setNotifyOnCellNetworkShare(Context context, boolean isShare){
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(NOTIFY_ON_CELL_NETWORK, isShare);
        editor.commit();
    }

    public static boolean getNotifyOnCellNetworkShare(Context context){
        return context.getSharedPreferences(SETTINGS, 0).getBoolean(NOTIFY_ON_CELL_NETWORK, true);
    }

    public static void setTwitterFlag(Context context, boolean flag) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(TWITTER_FLAG, flag);
        editor.commit();
    }

    /**
     * Lives in the same Settings file as the sharing toggles but, unlike them, defaults to false
     * when never written.
     */
    public static boolean getTwitterFlag(Context context) {
        return context.getSharedPreferences(SETTINGS, 0).getBoolean(TWITTER_FLAG, false);
    }

    /**
     * Stored in the GcmFlag file next to the app version and notification fields. Passing null to
     * putString removes the key, so getGCMID then falls back to NULL.
     */
    public static void setGCMID(Context context, String gcmId) {
        SharedPreferences prefs = context.getSharedPreferences(GCM_FLAG, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(GCM_ID, gcmId);
        editor.commit();
    }

    /**
     * Returns the NULL constant both when no id was ever stored and after setGCMID was called with
     * null.
     */
    public static String getGCMID(Context context) {
        return context.getSharedPreferences(GCM_FLAG, 0).getString(GCM_ID, NULL);
    }

    /**
     * Kept in the same GcmFlag file as the id; the two keys are written separately, so updating
     * one does not change the other.
     */
    public static void setAppVersion(Context context, int appVersion) {
        SharedPreferences prefs = context.getSharedPreferences(GCM_FLAG, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(APP_VERSION, appVersion);
        editor.commit();
    }

    /**
     * Integer.MIN_VALUE is the default, so no non-negative stored version can equal it, and a
     * caller can tell "never stored" apart from real values such as 1 or 42.
     */
    public static int getAppVersion(Context context) {
        return context.getSharedPreferences(GCM_FLAG, 0).getInt(APP_VERSION, Integer.MIN_VALUE);
    }

    /**
     * The flag stays set until a caller writes false; reading it through isFromNotification does
     * not clear it.
     */
    public static void setFromNotification(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(GCM_FLAG, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(FROM_GCM, value);
        editor.commit();
    }

    /**
     * Returns false when the flag has never been written.
     */
    public static boolean isFromNotification(Context context) {
        return context.getSharedPreferences(GCM_FLAG, 0).getBoolean(FROM_GCM, false);
    }

    /**
     * Stored next to the FromGCM flag in the GcmFlag file.
     */
    public static void setObjectType(Context context, int type) {
        SharedPreferences prefs = context.getSharedPreferences(GCM_FLAG, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(OBJECT_TYPE, type);
        editor.commit();
    }

    /**
     * Returns -1 when the key is absent, so callers can tell a missing type from any stored type
     * that is not -1.
     */
    public static int getObjectType(Context context) {
        return context.getSharedPreferences(GCM_FLAG, 0).getInt(OBJECT_TYPE, -1);
    }

    /**
     * Shared default returned by the string getters when a key is absent, and the starting value
     * in getVersionName; it is public, so callers can compare results against it.
     */
    public static final String NULL="";

    /**
     * Tag for the errors logged when a package lookup throws NameNotFoundException.
     */
    private static final String LOG_TAG = "SharedPreferencesHelper";



    /**
     * Coordinates are kept as strings, so callers parse them and must handle the NULL default when
     * nothing was saved.
     */
    private static final String LATITUDE ="latitude";
    private static final String LONGITUDE ="longitude";

    /**
     * Keys in the main file; REMEMBER is public, so code outside this class can use the same key,
     * and changing any key text makes values stored under the old text unreachable.
     */
    private static final String PASS ="pass";
    private static final String USER ="user";
    public static final String REMEMBER ="remember";

    /**
     * Names of the secondary preference files and their keys. Each file name opens a separate
     * store, so one key string used in two files names two unrelated values.
     */
    private static final String GCM_FLAG="GcmFlag";
    private static final String GCM_ID="GcmId";
    private static final String APP_VERSION="AppVersion";

    private static final String FROM_GCM="FromGCM";
    private static final String OBJECT_TYPE="ObjectType";

    private static final String LAST_UPDATE_TIME="LastUpdateTime";

    private static final String PUSH_FLAG="PushFlag";
    private static final String PUSH_ID="PushId";

    private static final String SETTINGS="Settings";
    private static final String TWITTER_FLAG ="TwitterFlag";
    private static final String SHARE_WITH_FACEBOOK = "ShareWithFacebook";
    private static final String SHARE_WITH_TWEETER = "ShareWithTwitter";
    private static final String AUTO_SHARE = "AutoShare";
    private static final String UPDATE_OVER_WIFI = "UpdateOverWifi";
    private static final String NOTIFY_ON_CELL_NETWORK = "NotifyOnCellNetwork";

    private static final String APP_RATER = "AppRater";
    private static final String APP_RATER_COUNT = "AppRaterCount";
    private static final String APP_RATER_SHOW = "AppRaterShow";
    private static final String APP_RATER_NEVER_SHOW = "AppRaterNeverShow";

    private static final String TOGGLE="toggle";
    /**
     * Keys for plain string values in the main file, read and written by the song, musician,
     * general, email and user-name methods.
     */
    private static final String SONGTITLE="songtitle";
    private static final String MUSICIANS="musicians";
    private static final String GENERAL="general";
    private static final String USER_EMAIL="useremail";
    private static final String USER_NAME="username";


    /**
     * Public key strings whose text matches their own name; renaming a value would leave data
     * already stored under the old string unreachable.
     */
    public static final String firstHeatVideo="firstHeatVideo";

    public static final String firstHeatPodcast="firstHeatPodcast";
    public static final String firstHeatTutorial="firstHeatTutorial";
    public static final String firstHeatFaq="firstHeatFaq";
    public static final String firstHeatExternalLink="firstHeatExternalLink";
    public static final String aboutUsData="aboutUsData";

    /**
     * Keys for the station URL and type in the main file, used by getStationUrl, getStationType
     * and their setters.
     */
    private static final String STATATIONURL = "stationurl";
    private static final String STATAIONTYPE = "stationtype";


    public static final String FIRSTHEAT="firstHeat";
    public static final String FaceBookId="FaceBookId" ;
    public static final String facebookImageUrl="facebookImageUrl" ;

    /**
     * Keys for per-section time strings; the getters return whatever text the setters stored, with
     * no format imposed.
     */
    public static final String timeFaq="timeFaq";
    public static final String timeTutorial="timeTutorial";
    public static final String timePodcast="timePodcast";
    public static final String USER_PROFILE_IMAGE="userProfileImage";

    /**
     * JSONDATA holds an arbitrary string left to the caller to parse; RADIUS and ZOOM are also
     * strings whose getters supply non-empty defaults.
     */
    private static final String JSONDATA="JSONDATA";
    private static final String RADIUS="radius";
    private static final String ZOOM="zoom";


    /**
     * Reads from the main file and returns NULL until setLatitude has run.
     */
    public static String getLatitude(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(LATITUDE	, NULL);
    }

    public static void setLatitude(Context ctx, String latitude) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LATITUDE, latitude);
        editor.commit();
    }
    public static String getLongitude(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(LONGITUDE	, NULL);
    }

    public static void setLongitude(Context ctx, String longitude) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LONGITUDE, longitude);
        editor.commit();
    }

    /**
     * Get the API key for flurry analytics.
     */
    public static String getFlurryAnalyticsApiKey(Context ctx) {

        // Reads the FLURRY_API_KEY entry from the application meta-data. The result stays null
        // when the lookup throws, which is logged, or when the entry is missing, and
        // trackFlurryAnalytics relies on that null.
        String flurryAnalyticsApiKey = null;

        try {	
            // GET_META_DATA must be passed here, or ApplicationInfo.metaData is not filled in by
            // the lookup.
            ApplicationInfo ai = ctx.getPackageManager().
                    getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            flurryAnalyticsApiKey = ai.metaData.getString("FLURRY_API_KEY");

        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.e(LOG_TAG, "", nnfe);
        }

        return flurryAnalyticsApiKey;
    }

    /**
     * Get the profile ID for google analytics.
     */
    public static String getGoogleAnalyticsProfileId(Context ctx) {

        // Same lookup for the GOOGLE_ANALYTICS_PROFILE_ID entry; a lookup failure or a missing
        // entry leaves null, which trackGoogleAnalytics treats as not configured.
        String googleAnalyticsProfileId = null;

        try {	
            ApplicationInfo ai = ctx.getPackageManager().
                    getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            googleAnalyticsProfileId = ai.metaData.getString("GOOGLE_ANALYTICS_PROFILE_ID");

        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.e(LOG_TAG, "", nnfe);
        }

        return googleAnalyticsProfileId;
    }

    /**
     * Get the Application Id for mobclix ads.
     */
    public static String getMobclixApplicationId(Context ctx) {

        // Same lookup for the com.mobclix.APPLICATION_ID entry, whose name must match the manifest
        // entry exactly, prefix included; null means not found.
        String mobclixApplicationId = null;

        try {	
            ApplicationInfo ai = ctx.getPackageManager().
                    getApplicationInfo(
                            ctx.getPackageName(), PackageManager.GET_META_DATA);
            mobclixApplicationId = 
                    ai.metaData.getString("com.mobclix.APPLICATION_ID");

        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.e(LOG_TAG, "", nnfe);
        }

        return mobclixApplicationId;
    }




    /**
     * Returns the string exactly as setPass stored it, or NULL when absent.
     */
    public static String getPass(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(PASS	, NULL);		}

    /**
     * Returns whatever string setJSONDATA last stored, or NULL; no parsing happens here.
     */
    public static String getJSONDATA(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(JSONDATA	, NULL);		}

    /**
     * The caller supplies the default, so each call site picks its own fallback; for example,
     * passing 5 returns 5 until setPrefTabFeedId has stored a value.
     */
    public static long getPrefTabFeedId(Context ctx, long defaultTabFeedId) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getLong(PREF_TAB_FEED_KEY , defaultTabFeedId);		}



    /**
     * Returns false when the key has never been written.
     */
    public static boolean getRemember(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getBoolean(REMEMBER	, false);		}





    /**
     * Starts from 2000 and keeps it when the lookup throws or the splash_screen_duration entry is
     * missing, because Bundle.getInt receives the current value as its default. An entry of a
     * non-integer type also makes Bundle.getInt return that default, so the result is still 2000.
     */
    public static int getSplashDuration(Context ctx) {
        int splashScreenDuration = 2000;

        try {	
            ApplicationInfo ai = ctx.getPackageManager().
                    getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            splashScreenDuration = ai.metaData.getInt("splash_screen_duration", splashScreenDuration);

        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.e(LOG_TAG, "", nnfe);
        }

        return splashScreenDuration;
    }

    public static String getUser(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(USER	, NULL);		}

    public static String getSongTitle(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(SONGTITLE, NULL);		}

    public static String getMusician(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(MUSICIANS, NULL);		}

    public static String getGeneral(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(GENERAL, NULL);		}

    public static String getUserEmail(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(USER_EMAIL, NULL);		}

    public static String getUserName(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(USER_NAME, NULL);		}

    /**
     * Reads the FIRSTHEAT key from the main file, returning NULL when absent.
     */
    public static String getFirstHeat(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(FIRSTHEAT, NULL);		}

    // get the first heat url for video
    public static String getFirstHeatVideo(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(firstHeatVideo, NULL);		}

    // get the first heat url for podcast
    public static String getFirstHeatPodcast(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(firstHeatPodcast, NULL);		}

    // get the first heat url for faq
    public static String getFirstHeatFaq(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(firstHeatFaq, NULL);		}

    // get the first heat url for Tutorial
    public static String getFirstHeatTutorial(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(firstHeatTutorial, NULL);		}

    // get the first heat url for external link
    public static String getFirstHeatExternalLink(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(firstHeatExternalLink, NULL);		}

    //get the about us data
    public static String getAboutUsData(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(aboutUsData, NULL);		}

    //get profile image
    public static String getUserProfileImage(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(USER_PROFILE_IMAGE, NULL);		}




    //To get the facebook id
    public static String getFacebookId(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(FaceBookId, NULL);		}

    //To get the facebook profile image url
    public static String getfacebookImageUrl(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(facebookImageUrl, NULL);		}

    //To get the updated date for faq
    public static String getSystemTimeForFaq(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(timeFaq, NULL);		}

    //To get the updated date for turorial
    public static String getSystemTimeForTurorial(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(timeTutorial, NULL);		}

    //To get the updated date for podcast
    public static String getSystemTimeForPodcst(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(timePodcast, NULL);		}

    /**
     * Defaults to the text "3KM", unit included, so callers that parse a number from the result
     * must handle that suffix.
     */
    public static String getRadius(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(RADIUS,"3KM");		}

    /**
     * Defaults to "11" and is returned as text, so callers convert it before using it as a number.
     */
    public static String getZoom(Context ctx) {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(ZOOM,"11");		}

    /**
     * Flag 0 asks for no extra package data, because only versionName is read. If the lookup
     * throws, the logged exception leaves the NULL default as the result.
     */
    public static CharSequence getVersionName(Context ctx) {
        CharSequence version_name = NULL;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            version_name = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.e(LOG_TAG, "", nnfe);

        }
        return version_name;

    }

    /**
     * Asks the connectivity service for the active network on every call. It returns false when
     * there is none, and true for a network that is still connecting as well as one that is fully
     * connected.
     */
    public static boolean isOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isConnectedOrConnecting();
        }
        return false;
    }




    /**
     * Each setter from here on writes one key in the main file with a synchronous commit, matching
     * the getter for the same key.
     */
    public static void setPass(Context ctx, String pass) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PASS, pass);
        editor.commit();}

    /**
     * Writes a long, the type getPrefTabFeedId expects when reading the key back.
     */
    public static void setPrefTabFeedId(Context ctx, long feedId) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PREF_TAB_FEED_KEY, feedId);
        editor.commit();}


    public static void setRemember(Context ctx, boolean flag) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(REMEMBER, flag);
        editor.commit(); }

    public static void setUser(Context ctx, String user) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USER, user);
        editor.commit();}

    public static void setSongTitle(Context ctx, String songTitle) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SONGTITLE, songTitle);
        editor.commit();}

    public static void setMusician(Context ctx, String musician) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MUSICIANS, musician);
        editor.commit();}

    public static void setGeneral(Context ctx, String general) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(GENERAL, general);
        editor.commit();}

    public static void setUserEmail(Context ctx, String email) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USER_EMAIL, email);
        editor.commit();}

    public static void setUserName(Context ctx, String username) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USER_NAME, username);
        editor.commit();}

    /**
     * Writes the FIRSTHEAT key read by getFirstHeat.
     */
    public static void setFirstHeat(Context ctx, String firstHeat) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(FIRSTHEAT, firstHeat);
        editor.commit();}

    public static void setFirstHeatVideo(Context ctx, String url) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(firstHeatVideo, url);
        editor.commit();}

    public static void setFirstHeatPodcast(Context ctx, String url) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(firstHeatPodcast, url);
        editor.commit();}

    public static void setFirstHeatFaq(Context ctx, String url) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(firstHeatFaq, url);
        editor.commit();}

    public static void setFirstHeatTutorial(Context ctx, String url) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(firstHeatTutorial, url);
        editor.commit();}

    public static void setFirstHeatExternalLink(Context ctx, String url) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(firstHeatExternalLink, url);
        editor.commit();}

    public static void setAboutUsData(Context ctx, String data) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(aboutUsData, data);
        editor.commit();}




    public static void setUserProfileImage(Context ctx, String imageUrl) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USER_PROFILE_IMAGE, imageUrl);
        editor.commit();}

    public static void setFacebookId(Context ctx, String facebookId) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(FaceBookId, facebookId);
        editor.commit();}

    public static void setfacebookImageUrl(Context ctx, String imageUrl) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(facebookImageUrl, imageUrl);
        editor.commit();}

    /**
     * The time text is stored as given, so getSystemTimeForFaq returns the same text in whatever
     * format the caller used.
     */
    public static void setSystemTimeForFaq(Context ctx, String time) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(timeFaq, time);
        editor.commit();}

    public static void setSystemTimeForTutorial(Context ctx, String time) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(timeTutorial, time);
        editor.commit();}

    public static void setSystemTimeForPodcast(Context ctx, String time) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(timePodcast, time);
        editor.commit();}

    public static void setJSONDATA(Context ctx, String data) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(JSONDATA, data);
        editor.commit();}

    /**
     * The getter's "3KM" default applies only while the key is absent; once any value is stored,
     * that value is returned instead.
     */
    public static void setRadius(Context ctx, String rad) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(RADIUS, rad);
        editor.commit();}

    public static void setZoom(Context ctx, String zoom) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ZOOM, zoom);
        editor.commit();}

    /**
     * if the key (a flurry account) has been initialized, then return true.
     */
    public static boolean trackFlurryAnalytics(Context ctx) {
        // Returns true only when the entry exists and differs, ignoring case, from the fixed
        // literal below; a failed lookup yields null and so false.
        String flurryAnalyticsApiKey = getFlurryAnalyticsApiKey(ctx);
        return ((flurryAnalyticsApiKey != null) && 
                (!flurryAnalyticsApiKey.equalsIgnoreCase("xxxxxxxxxxxxxxxxxxxx")));
    }
    public static String getStationUrl(Context ctx)
    {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(STATATIONURL, NULL);
    }

    public static String getStationType(Context ctx)
    {
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getString(STATAIONTYPE, NULL);
    }

    public static void setStationUrl(Context ctx, String stationUrl) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(STATATIONURL, stationUrl);
        editor.commit();}

    /**
     * Writes the STATAIONTYPE key, the one getStationType reads.
     */
    public static void setStataionType(Context ctx, String stationType) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(STATAIONTYPE, stationType);
        editor.commit();}

    /**
     * if the key (a google analytics account) has been initialized, then 
     * return true.
     */
    public static boolean trackGoogleAnalytics(Context ctx) {
        // Same rule for the profile id: true only when the value is non-null and unequal, ignoring
        // case, to the literal below.
        String googleAnalyticsProfileId = getGoogleAnalyticsProfileId(ctx);
        return ((googleAnalyticsProfileId != null) && 
                (!googleAnalyticsProfileId.equalsIgnoreCase("UA-xxxxx-xx")));
    }


    /**
     * if the key (an mobclix analytics account) has been initialized, then 
     * return true.
     */
    public static boolean trackMobclixSession(Context ctx) {
        // Same rule for the application id, compared ignoring case against the fixed literal
        // below.
        String mobclixApplicationId = getMobclixApplicationId(ctx);
        return ((mobclixApplicationId != null) && 
                (!mobclixApplicationId.
                        equalsIgnoreCase("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx")));
    }



    /**
     * Only records the flag; isOnline never updates it, so the stored value and the live network
     * state can disagree until a caller writes the current state.
     */
    public static void setOnlineOrOffline(Context ctx,boolean flag){
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME,0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ONLINE, flag);
        editor.commit();}

    /**
     * Returns false when the flag has never been written.
     */
    public static boolean getOnlineOrOffline(Context ctx){
        return ctx.getSharedPreferences(PREFS_FILE_NAME,0).getBoolean(ONLINE, false);
    }
}
