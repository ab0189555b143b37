// Stand-in for Google Play services' BitmapDescriptor: names a marker image by resource id or by
// the hue of the default pin; nothing is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	final int resourceId;
	final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
