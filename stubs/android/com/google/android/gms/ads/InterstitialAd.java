// Stand-in for Google Play services' InterstitialAd: no ad is ever fetched or shown. isLoaded()
// answers a static test switch (off unless a test turns it on); show() then reports the ad as
// closed to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

	private static volatile boolean sTestLoaded = false;

	private String adUnitId;
	private AdListener adListener;

	/** Test hook: what isLoaded() answers for every interstitial from now on. */
	public static void setTestLoaded(boolean loaded) {
		sTestLoaded = loaded;
	}

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Empty; the real one fetches an ad and reports onAdLoaded or onAdFailedToLoad.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public boolean isLoaded() {
		return sTestLoaded;
	}

	public void show() {
		final AdListener listener = adListener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdClosed();
			}
		});
	}
}
