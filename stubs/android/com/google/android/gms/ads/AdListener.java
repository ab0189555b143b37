// Stand-in for Google Play services' AdListener: the app overrides onAdClosed and calls super.
package com.google.android.gms.ads;

public abstract class AdListener {

	public AdListener() {
	}

	public void onAdClosed() {
	}
}
