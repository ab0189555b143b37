// Stand-in for Google Play services' MapFragment: a framework Fragment showing a plain empty view
// (no map tiles) and holding one stand-in GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

	private GoogleMap map;

	public MapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	public final GoogleMap getMap() {
		// Never null here; the real getMap returns null before the map is ready.
		if (map == null)
			map = new GoogleMap();
		return map;
	}
}
