// Stand-in for the in-app billing helper IabHelper: Google Play billing is not here. Setup succeeds
// and the inventory query answers success with no purchase, so the user is unpaid. Callbacks come
// on the main thread and never after dispose().
package com.zenbetra.iap1.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IabHelper {

	private static final String TAG = "IabHelper";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean debugLog = false;
	private boolean disposed = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	/**
	 * Ignores both arguments; the real helper keeps the context and the key for signature checks.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		logDebug("Starting in-app billing setup.");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!disposed)
					listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		logDebug("Querying inventory.");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!disposed)
					listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."),
							new Inventory());
			}
		});
	}

	/**
	 * Always false, where the real helper answers true for its own purchase request code.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		logDebug("Disposing.");
		disposed = true;
	}

	private void logDebug(String msg) {
		if (debugLog)
			Log.d(TAG, msg);
	}
}
