// Stand-in for Google Play services' Marker: a marker on the stand-in map, keeping its title,
// position and icon. Equality is identity, as the app keys HashMaps by marker.
package com.google.android.gms.maps.model;

public final class Marker {

	/**
	 * Fixed here; the real Marker has setPosition and setTitle.
	 */
	private final String title;
	private final LatLng position;
	private final BitmapDescriptor icon;

	public Marker(MarkerOptions options) {
		this.title = options.getTitle();
		this.position = options.getPosition();
		this.icon = options.getIcon();
	}

	public String getTitle() {
		return title;
	}

	public LatLng getPosition() {
		return position;
	}
}
