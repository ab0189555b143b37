/*
 * Runs a Twitter OAuth sign-in inside a WebView and reports the outcome to the calling screen
 * through setResult. It fetches a request token on a background thread, then loads the
 * authentication page on the UI thread. When the page redirects to the callback address, the
 * verifier is exchanged for an access token on another thread, and the token and secret are saved
 * to private preferences before the screen finishes. Static helpers read or clear the stored
 * values for other screens.
 */
package com.norvira.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvira.utils.BusyDialog;
import com.norvira.R;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TweeterLoginActivity extends Activity {
	private static final String TAG = "TweeterLoginActivity";
	private Context con;
	/**
	 * These are static, so they are shared by every instance and overwritten on each onCreate;
	 * askOAuth reads them.
	 */
	private static String twitterConsumerKey;
	private static String twitterConsumerSecret;

	private WebView twitterLoginWebView;
	private BusyDialog busyDialog;
	
	/**
	 * Held by this screen, so the request token from askOAuth is the one exchanged in
	 * saveAccessTokenAndFinish on a different thread, also when a second screen starts its own.
	 */
	private Twitter twitter;
	private RequestToken requestToken;
	/**
	 * Result codes for the caller's onActivityResult. Success is set once the token is saved, and
	 * failure when the keys are missing or the token exchange throws.
	 */
	public static final int TWITTER_LOGIN_RESULT_CODE_SUCCESS=1111;
	public static final int TWITTER_LOGIN_RESULT_CODE_FAILURE=2222;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twitter_login);
		
		
		con= TweeterLoginActivity.this;
		
		
		twitterConsumerKey = this.getResources().getString(R.string.twitter_consumer_key);
		twitterConsumerSecret = this.getResources().getString(R.string.twitter_consumer_secret);
		
		if ((twitterConsumerKey == null) || (twitterConsumerSecret == null)) {
			Log.e(TAG,"ERROR: Consumer Key and Consumer Secret required!");
			setResult(TWITTER_LOGIN_RESULT_CODE_FAILURE);			
			finish();
		} 


		// Custom Message on BusyDialog
		busyDialog=new BusyDialog(con,true, getString( R.string.authenticating_your_app_message));
		busyDialog.show();

		twitterLoginWebView = (WebView) findViewById(R.id.twitterLoginWebView);

		twitterLoginWebView.setBackgroundColor(Color.TRANSPARENT);

		twitterLoginWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean authComplete = false;

				// Any URL containing the callback address is caught here. Returning true stops the
				// WebView from loading it, and the query string goes to saveAccessTokenAndFinish.
				if (url.contains(AppConstantTw.TWITTER_CALLBACK_URL)) {
					Uri uri = Uri.parse(url);
					saveAccessTokenAndFinish(uri);

					authComplete = true;
				}
				return authComplete;

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);				
				// The dialog is dismissed as soon as any page starts or finishes loading, so it
				// covers only the wait for the request token.
				if (busyDialog != null)
					busyDialog.dismis();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (busyDialog != null)
					busyDialog.dismis();
			}
		});

		Log.d(TAG,"Authorize....");
		askOAuth();
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (busyDialog != null)
			busyDialog.dismis();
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
		// The exchange is a network call, which Android refuses on the main thread. twitter and
		// requestToken were both set by askOAuth before the login page could appear.
		Thread mythread = new Thread(new Runnable() {
			@Override
			public void run() {
				String oauth_verifier = uri.getQueryParameter("oauth_verifier");
				try {
					SharedPreferences sharedPrefs = getSharedPreferences(AppConstantTw.SHARED_PREF_NAME,MODE_PRIVATE);

					AccessToken at = twitter.getOAuthAccessToken(requestToken,oauth_verifier);
					SharedPreferences.Editor e = sharedPrefs.edit();
					e.putString(AppConstantTw.SHARED_PREF_KEY_TOKEN, at.getToken());
					e.putString(AppConstantTw.SHARED_PREF_KEY_SECRET,at.getTokenSecret());
					e.commit(); // save changes
					Log.d(TAG,"TWITTER LOGIN SUCCESS");
					setResult(TWITTER_LOGIN_RESULT_CODE_SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();

					if(e.getMessage() != null)
						Log.e(TAG,e.getMessage());
					else
						Log.e(TAG,"ERROR: Twitter callback failed");
					setResult(TWITTER_LOGIN_RESULT_CODE_FAILURE);
				}
				finish();
			}
		});
		mythread.start(); 

	}

	/**
	 * True while a token is stored; logOutOfTwitter makes it false.
	 */
	public static boolean isActive(Context ctx){
		return ctx.getSharedPreferences(AppConstantTw.SHARED_PREF_NAME, MODE_PRIVATE).getString(AppConstantTw.SHARED_PREF_KEY_TOKEN,null)!=null;
	}

	public static void logOutOfTwitter(Context ctx){
		SharedPreferences  sharedPrefs = ctx.getSharedPreferences(AppConstantTw.SHARED_PREF_NAME,MODE_PRIVATE);
		SharedPreferences.Editor e = sharedPrefs.edit();
		// putString with null removes the key, so isActive returns false and both getters return
		// null afterwards.
		e.putString(AppConstantTw.SHARED_PREF_KEY_TOKEN,null);
		e.putString(AppConstantTw.SHARED_PREF_KEY_SECRET,null);
		e.commit(); // save changes
	}
	
	public static String getAccessToken(Context ctx){
		return ctx.getSharedPreferences(AppConstantTw.SHARED_PREF_NAME, MODE_PRIVATE).getString(AppConstantTw.SHARED_PREF_KEY_TOKEN,null);
	}
	
	public static String getAccessTokenSecret(Context ctx){
		return ctx.getSharedPreferences(AppConstantTw.SHARED_PREF_NAME, MODE_PRIVATE).getString(AppConstantTw.SHARED_PREF_KEY_SECRET,null);
	}

	private void askOAuth() {
		ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
		configurationBuilder.setOAuthConsumerKey(twitterConsumerKey);
		configurationBuilder.setOAuthConsumerSecret(twitterConsumerSecret);
		Configuration configuration = configurationBuilder.build();
		// Created on the UI thread before the worker starts, so it is ready for both background
		// calls.
		twitter = new TwitterFactory(configuration).getInstance();
		Thread mythread = new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					
					
					requestToken = twitter.getOAuthRequestToken(AppConstantTw.TWITTER_CALLBACK_URL);
				} catch (final Exception e) {
					final String errorString = e.toString();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (busyDialog != null)
								busyDialog.dismis();
							Toast.makeText(TweeterLoginActivity.this,errorString.toString(), Toast.LENGTH_SHORT).show();
							finish();
						}
					});
					// Returning here keeps the page from loading without a request token. No
					// result code is set on this path, so the caller gets the default cancel
					// result.
					return;
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// WebView must be used on the UI thread, hence the hop back. requestToken
						// is assigned before this runnable is posted.
						twitterLoginWebView.loadUrl(requestToken.getAuthenticationURL());						

					}
				});
			}
		});
		mythread.start(); 
	}	

}
