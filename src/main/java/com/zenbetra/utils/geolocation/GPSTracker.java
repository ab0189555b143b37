/*
 * Registers itself for updates from the GPS and network providers as soon as it is built, seeds
 * its position from the first enabled provider's last known fix, and replaces that position with
 * every update either provider reports. Callers read the position through the getters and must
 * call stopUsingGPS to unregister the listener. showSettingsAlert offers the system location
 * settings when no position is held.
 */
package com.zenbetra.utils.geolocation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

/**
 * The device position from LocationManager: the last known fix of the GPS or network provider,
 * kept up to date while the tracker listens. Call stopUsingGPS when done.
 */
public class GPSTracker implements LocationListener {
	private static final String TAG = "GPSTracker";
	/**
	 * 60 000 ms: each provider reports at most about once a minute, and only after a move of at
	 * least the 10 metres below.
	 */
	private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

	private final Context mContext;
	private LocationManager locationManager;
	/**
	 * Null until a last known fix or an update arrives; onLocationChanged overwrites it from
	 * whichever provider reports, so it holds the latest fix, not the most precise one.
	 */
	private Location location;

	public GPSTracker(Context context) {
		mContext = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// GPS comes first, so when both providers have a last known fix the null check below keeps
		// the GPS one.
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : providers) {
			try {
				if (locationManager.isProviderEnabled(provider)) {
					// The tracker is registered on every enabled provider, not only the one that
					// supplied the seed position.
					locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
							MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
					if (location == null) {
						location = locationManager.getLastKnownLocation(provider);
					}
				}
			} catch (RuntimeException e) {
				// no permission, or no looper on this thread
				Log.e(TAG, provider + ": " + e.getMessage());
			}
		}
	}

	/** True only when a position is held. */
	public boolean canGetLocation() {
		return location != null;
	}

	public Location getLocation() {
		return location;
	}

	/** Latitude of the held position, 0.0 without one. */
	public double getLatitude() {
		return location != null ? location.getLatitude() : 0.0;
	}

	/** Longitude of the held position, 0.0 without one. */
	public double getLongitude() {
		return location != null ? location.getLongitude() : 0.0;
	}

	public void stopUsingGPS() {
		try {
			// One call unregisters the tracker from both providers; the held location stays
			// afterwards but is no longer refreshed.
			locationManager.removeUpdates(this);
		} catch (RuntimeException e) {
			Log.e(TAG, e.getMessage() + "");
		}
	}

	/** Tells the user that no position is available and offers the location settings. */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("GPS settings");
		alertDialog.setMessage("GPS is not enabled. Do you want to go to the settings menu?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}

	@Override
	public void onLocationChanged(Location newLocation) {
		location = newLocation;
	}

	/**
	 * Disabling a provider does not clear the held position, so canGetLocation can stay true.
	 */
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
