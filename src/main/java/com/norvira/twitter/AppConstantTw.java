/*
 * Shared names for the Twitter login: the callback address the WebView watches for, OAuth keys,
 * and the preferences file and keys that hold the token.
 */
package com.norvira.twitter;

public class AppConstantTw {
	/** Callback URL registered for the Twitter application. */
	public static final String TWITTER_CALLBACK_URL ="http://callback.example";

	public static final String IEXTRA_OAUTH_VERIFIER = "oauth_verifier";

	public static final String IEXTRA_OAUTH_TOKEN = "oauth_token";

	public static final String IEXTRA_AUTH_URL = "auth_url";

	public static final String SHARED_PREF_NAME = "demo_twitter_oauth";

	public static final String SHARED_PREF_KEY_TOKEN = "demo_oauth_token";

	public static final String SHARED_PREF_KEY_SECRET = "demo_oauth_token_secret";
	
}
