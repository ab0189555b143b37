// Stand-in for Google Play services' Circle: a circle on the stand-in map.
package com.google.android.gms.maps.model;

public final class Circle {

	private final CircleOptions options;

	public Circle(CircleOptions options) {
		this.options = options;
	}
}
