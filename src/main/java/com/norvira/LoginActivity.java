/*
 * Runs an OAuth sign-in through twitter4j inside a WebView and reports the result to the calling
 * activity. askOAuth builds a static client from the consumer key and secret, fetches a request
 * token on a worker thread, then loads the authentication URL. A wait dialog stays up while pages
 * load. When the page tries to navigate to the callback address, saveAccessTokenAndFinish swaps
 * the verifier for an access token on another worker thread. It stores the token and secret in a
 * private preferences file, fills user fields in AppConstant, and finishes. The static helpers
 * read and clear that same file, along with an error flag that each step sets or clears.
 */
package com.norvira;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.norvira.utils.AppConstant;
import com.norvira.utils.SharedPreferencesHelper;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * This class represents a view which opens twitter authentication web page to
 * user The class saves user's authentication token information into the
 * application's shared preferences instance. The user can logout from twitter
 * by calling the static method <b>logOutOfTwitter(Context context)</b>
 *
 */
public class LoginActivity extends Activity {
	private static final String TAG = "LoginActivity";
	private Context con;
	/**
	 * Static, and shared by the request-token thread and the callback thread.
	 */
	private static Twitter twitter;
	/**
	 * Assigned by askOAuth before the authentication page is loaded, so it is already set when the
	 * callback later uses it.
	 */
	private static RequestToken requestToken;
	private static String twitterConsumerKey;
	private static String twitterConsumerSecret;
	private AlertDialog mAlertBuilder;
	private WebView twitterLoginWebView;
	/**
	 * Result codes for the caller, though in saveAccessTokenAndFinish a second setResult follows
	 * each of them and is the one delivered.
	 */
	public static final int TWITTER_LOGIN_RESULT_CODE_SUCCESS = 1111;
	public static final int TWITTER_LOGIN_RESULT_CODE_FAILURE = 2222;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_twitter_login);
		con = this;

		twitterConsumerKey = AppConstant.TWITTER_KEY;
		twitterConsumerSecret = AppConstant.TWITTER_SECRET_KEY;
		
		if (twitterConsumerKey == null || twitterConsumerSecret == null) {
			Log.e(TAG, "ERROR: Consumer Key and Consumer Secret required!");
			setResult(TWITTER_LOGIN_RESULT_CODE_FAILURE);
			finish();

		}

		// Shown first here, then shown again by onPageStarted and cancelled by onPageFinished, so
		// it is visible during each page load.
		mAlertBuilder = new AlertDialog.Builder(this).create();
		mAlertBuilder.setCancelable(false);
		mAlertBuilder.setTitle(R.string.please_wait_title);
		View loadingView = getLayoutInflater().inflate(R.layout.view_loading,
				null);
		TextView msgView = (TextView) loadingView
				.findViewById(R.id.messageTextViewFromLoading);
		msgView.setText(getString(R.string.authenticating_your_app_message));

		mAlertBuilder.setView(loadingView);
		mAlertBuilder.show();

		twitterLoginWebView = (WebView) findViewById(R.id.twitterLoginWebView);
		twitterLoginWebView.setBackgroundColor(Color.TRANSPARENT);
		twitterLoginWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Only a URL containing the callback address is intercepted, and returning true
				// stops the WebView loading it. Any other navigation clears the preferences flag
				// and loads normally.
				if (url.contains("http://oauth-callback.example")) {
					Uri uri = Uri.parse(url);
					saveAccessTokenAndFinish(uri);
					return true;
				} else {
					SharedPreferencesHelper.setTwitterFlag(con, false);
				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (mAlertBuilder != null) {
					mAlertBuilder.cancel();
				}

			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				if (mAlertBuilder != null) {
					mAlertBuilder.show();
				}

			}
		});
		Log.d(TAG, "Authorize....");
		askOAuth();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAlertBuilder != null) {
			mAlertBuilder.dismiss();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	private void saveAccessTokenAndFinish(final Uri uri) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A callback without an oauth_verifier parameter yields null; the token exchange
				// then fails and takes the catch path.
				String verifier = uri
						.getQueryParameter("oauth_verifier");
				try {
					SharedPreferences sharedPrefs = getSharedPreferences(
							"demo_twitter_oauth", MODE_PRIVATE);

					// A network call, which is why this method runs on its own thread.
					AccessToken accessToken = twitter.getOAuthAccessToken(
							requestToken, verifier);
					SharedPreferences.Editor e = sharedPrefs.edit();
					e.putString("demo_oauth_token", accessToken.getToken());
					e.putString("demo_oauth_token_secret",
							accessToken.getTokenSecret());
					// commit writes synchronously, so isActive and getAccessToken see the token as
					// soon as this returns.
					e.commit();

					Log.e(TAG,
							"TWITTERaccessToken.getUserId() "
									+ accessToken.getUserId());
					Log.e(TAG,
							"TWITTER LOGIN SUCCESS ----TOKEN received");
					Log.e(TAG,
							"TWITTER LOGIN SUCCESS ----TOKEN SECRET received");

					AppConstant.SAVED_USER_ID = accessToken.getUserId();
					
					User usr = twitter.showUser(twitter.getId());
					AppConstant.USER_PROFILE_PIC_URL = usr.getProfileImageURL();
					
					String twitterName = usr.getName();
					// Splits on single spaces: a name of two or more words keeps only its first
					// word, while a one-word name is stored whole.
					String[] name = twitterName.split(" ");

					if(name.length >1)
					{
						AppConstant.SAVED_USER_NAME = name[0];
					}
					else
					{
						AppConstant.SAVED_USER_NAME = twitterName;
					}

					
					Log.e("Twitter Name",":"+usr.getName());
					Log.e("Twitter Screen Name",":"+usr.getScreenName());
					Log.e("Twitter Profile Image",usr.getProfileImageURL());
					// The setResult call that follows replaces this code, so the caller receives
					// RESULT_OK.
					setResult(TWITTER_LOGIN_RESULT_CODE_SUCCESS);
					
					Intent resultIntent = new Intent();
					setResult(Activity.RESULT_OK, resultIntent);
					setError(con, false);
				} catch (Exception e) {
					e.printStackTrace();
					if (e.getMessage() != null) {
						Log.e(TAG, e.getMessage());
					} else {
						Log.e(TAG, "ERROR: Twitter callback failed");
					}
					setResult(TWITTER_LOGIN_RESULT_CODE_FAILURE);
					setError(con, true);
					
					Intent resultIntent = new Intent();
					setResult(Activity.RESULT_CANCELED, resultIntent);
				}
				// Reached after both success and failure, so the activity always closes once the
				// callback has been handled.
				finish();

			}
		}).start();
	}

	/**
	 * Check user has already authenticated with twitter or not
	 * 
	 * @param ctx
	 * @return true - Already authenticated <br>
	 *         false - Not authenticated with twitter
	 */
	public static boolean isActive(Context ctx) {

		SharedPreferences sharedPrefs = ctx.getSharedPreferences(
				"demo_twitter_oauth", MODE_PRIVATE);
		String token = sharedPrefs.getString("demo_oauth_token", null);
		return token != null;
	}

	/**
	 * Returns false when the flag has never been written.
	 */
	public static boolean isError(Context ctx) {
		SharedPreferences sharedPrefs = ctx.getSharedPreferences(
				"demo_twitter_oauth", MODE_PRIVATE);

		return sharedPrefs.getBoolean("TwitterLoginError", false);
	}

	public static void setError(Context ctx, boolean error) {
		SharedPreferences sharedPrefs = ctx.getSharedPreferences(
				"demo_twitter_oauth", MODE_PRIVATE);
		SharedPreferences.Editor e = sharedPrefs.edit();
		e.putBoolean("TwitterLoginError", error);
		e.commit();
	}

	/**
	 * This method removes user's twitter authentication information from
	 * application's shared preferences
	 * 
	 * @param ctx
	 */
	public static void logOutOfTwitter(Context ctx) {
		SharedPreferences sharedPrefs = ctx.getSharedPreferences(
				"demo_twitter_oauth", MODE_PRIVATE);
		SharedPreferences.Editor e = sharedPrefs.edit();
		// Writing null for a key removes it from SharedPreferences, so isActive returns false
		// afterward.
		e.putString("demo_oauth_token", null);
		e.putString("demo_oauth_token_secret", null);
		e.commit();
	}

	public static String getAccessToken(Context ctx) {
		SharedPreferences sharedPrefs = ctx.getSharedPreferences(
				"demo_twitter_oauth", MODE_PRIVATE);
		return sharedPrefs.getString("demo_oauth_token", null);
	}

	public static String getAccessTokenSecret(Context ctx) {
		SharedPreferences sharedPrefs = ctx.getSharedPreferences(
				"demo_twitter_oauth", MODE_PRIVATE);
		return sharedPrefs.getString("demo_oauth_token_secret", null);
	}

	/**
	 * The client is built on the calling thread before the worker starts, so the worker and the
	 * later callback share the same instance.
	 */
	private void askOAuth() {
		ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
		configurationBuilder.setOAuthConsumerKey(twitterConsumerKey);
		configurationBuilder.setOAuthConsumerSecret(twitterConsumerSecret);
		Configuration configuration = configurationBuilder.build();
		twitter = new TwitterFactory(configuration).getInstance();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Fetching the request token is a network call, so it runs on this worker
					// thread.
					requestToken = twitter
							.getOAuthRequestToken("http://oauth-callback.example");
					setError(con, false);
				} catch (final Exception e) {
					setError(con, true);
					e.toString();
					// The dialog, toasts and finish are posted to the UI thread, since this code
					// runs on the worker.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mAlertBuilder.cancel();
							Toast.makeText(
									con,
									"Error on Twitter authentication. Please contact Administrator",
									Toast.LENGTH_SHORT).show();
							Toast.makeText(con, e.getMessage(),
									Toast.LENGTH_SHORT).show();
							finish();
						}
					});
					// Returning here means the WebView is never pointed at an authentication URL
					// when no request token was obtained.
					return;
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Runs on the UI thread because the WebView can only be driven from there.
						twitterLoginWebView.loadUrl(requestToken
								.getAuthenticationURL());
					}
				});
			}
		}).start();
	}
}
