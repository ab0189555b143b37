// Stand-in for Google Play services' CameraUpdate: where the stand-in map's camera is to look.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	final LatLng target;

	CameraUpdate(LatLng target) {
		this.target = target;
	}
}
