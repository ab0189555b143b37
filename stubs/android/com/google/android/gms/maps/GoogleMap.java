// Stand-in for Google Play services' GoogleMap: no tiles are drawn; it keeps the markers, lines,
// circles, camera target, map type and info-window listener, and lets a test click an info window
// (getMarkers, performInfoWindowClick).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final List<Circle> circles = new ArrayList<Circle>();
	private final UiSettings uiSettings = new UiSettings();
	private int mapType = MAP_TYPE_NORMAL;
	private LatLng cameraTarget;
	private OnInfoWindowClickListener infoWindowClickListener;

	GoogleMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		return polyline;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(options);
		circles.add(circle);
		return circle;
	}

	public void clear() {
		markers.clear();
		polylines.clear();
		circles.clear();
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public int getMapType() {
		return mapType;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void moveCamera(CameraUpdate update) {
		cameraTarget = update.target;
	}

	public void animateCamera(CameraUpdate update) {
		// The target changes at once; the real map animates the camera over time.
		cameraTarget = update.target;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	/** Test hook: the markers now on the map, in the order they were added. */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** Test hook: the lines now on the map. */
	public List<Polyline> getPolylines() {
		return new ArrayList<Polyline>(polylines);
	}

	/** Test hook: where the last camera move or animation pointed, null before any. */
	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	/** Test hook: a tap on the marker's info window, handed to the listener as the map would. */
	public void performInfoWindowClick(Marker marker) {
		if (infoWindowClickListener != null)
			infoWindowClickListener.onInfoWindowClick(marker);
	}
}
