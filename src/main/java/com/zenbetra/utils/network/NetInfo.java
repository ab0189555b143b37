/*
 * Both checks ask ConnectivityManager for the active network and treat a null answer, meaning no
 * default network, as offline.
 */
package com.zenbetra.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State of the active network.
 */
public class NetInfo {

	/** True when the active network is connected or connecting. */
	public static boolean isOnline(Context context) {
		NetworkInfo ni = getActiveNetwork(context);
		// Connecting counts as online, so a request made at once may still fail.
		return ni != null && ni.isConnectedOrConnecting();
	}

	/** True when the active network is a connected Wi-Fi network. */
	public static boolean isWIFI(Context context) {
		NetworkInfo ni = getActiveNetwork(context);
		// Stricter than isOnline: the Wi-Fi network must be fully connected, not just connecting.
		return ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI && ni.isConnected();
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}
}
