// Stand-in for Google Play services' Polyline: a line on the stand-in map, keeping its points.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

	private final List<LatLng> points;

	public Polyline(PolylineOptions options) {
		this.points = new ArrayList<LatLng>(options.getPoints());
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
