// Stand-in for Google Play services' AdRequest: an empty request made by its Builder, handed to
// AdView and InterstitialAd.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public Builder() {
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
