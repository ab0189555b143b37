// Stand-in for the in-app billing helper's Purchase: one owned item. Google Play billing is not
// here, so the stand-in never reports one.
package com.zenbetra.iap1.util;

public class Purchase {

	private final String sku;
	private final String developerPayload;

	/**
	 * Takes the SKU and payload directly, where the real class parses them from the purchase JSON.
	 */
	Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
