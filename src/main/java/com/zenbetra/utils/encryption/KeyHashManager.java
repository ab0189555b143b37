/*
 * Computes a SHA-1 digest of each signing certificate of the running package, Base64-encodes it
 * without line breaks, logs it and returns the value for the last certificate. Lookup and digest
 * errors are logged rather than thrown.
 */
package com.zenbetra.utils.encryption;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Logs the key hash that Facebook asks for (SHA-1 of the package signature, Base64).
 */
public class KeyHashManager {
	private static final String TAG = "KeyHash";

	/** Returns the hash of the last signature, or null when the package has none. */
	public static String getKeyHash(Context context) {
		String keyHash = null;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (info.signatures != null) {
				for (Signature signature : info.signatures) {
					// A fresh digest per signature keeps one certificate's bytes out of the next
					// hash.
					MessageDigest md = MessageDigest.getInstance("SHA");
					md.update(signature.toByteArray());
					// Each pass overwrites keyHash, so with several signatures all are logged but
					// only the last is returned.
					keyHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
					Log.d(TAG, keyHash);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Package not found: " + e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "SHA not available: " + e.getMessage());
		}
		// Also reached after a caught exception, so this log line covers errors as well as an
		// empty signature list.
		if (keyHash == null) {
			Log.d(TAG, "No signature");
		}
		return keyHash;
	}
}
