// Stand-in for Google Play services' UiSettings: keeps the map's control switches.
package com.google.android.gms.maps;

public final class UiSettings {

	private boolean zoomControlsEnabled;
	private boolean myLocationButtonEnabled;
	private boolean compassEnabled;
	private boolean rotateGesturesEnabled;
	private boolean zoomGesturesEnabled;

	UiSettings() {
	}

	/**
	 * Only stored; with no getters here, nothing reads these back.
	 */
	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGesturesEnabled = enabled;
	}
}
