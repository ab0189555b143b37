// Stand-in for Google Play services' Circle: a circle on the stand-in map.
package com.google.android.gms.maps.model;

public final class Circle {

	private final LatLng center;
	private final double radius;

	public Circle(CircleOptions options) {
		this.center = options.getCenter();
		this.radius = options.getRadius();
	}

	public LatLng getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}
}
