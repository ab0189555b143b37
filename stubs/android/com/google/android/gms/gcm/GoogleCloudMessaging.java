// Stand-in for Google Play services' GoogleCloudMessaging: no GCM service is here; register()
// returns a registration id derived from the sender ids and the app's package.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public final class GoogleCloudMessaging {

	private static GoogleCloudMessaging sInstance;

	private final String packageName;

	private GoogleCloudMessaging(Context context) {
		packageName = context.getPackageName();
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (sInstance == null)
			sInstance = new GoogleCloudMessaging(context);
		return sInstance;
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0)
			throw new IOException("No sender id given");
		StringBuilder key = new StringBuilder(packageName);
		for (String senderId : senderIds)
			key.append(':').append(senderId);
		// Same package and sender ids always give the same id, without any network call.
		return UUID.nameUUIDFromBytes(key.toString().getBytes("UTF-8")).toString();
	}
}
