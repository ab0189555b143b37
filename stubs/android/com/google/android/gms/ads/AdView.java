// Stand-in for Google Play services' banner AdView: an empty FrameLayout that can be inflated from
// a layout; no ad service is here, so loadAd shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The real AdView requests an ad here.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
