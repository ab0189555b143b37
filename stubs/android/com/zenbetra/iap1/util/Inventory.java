// Stand-in for the in-app billing helper's Inventory: what the user owns. Google Play billing is
// not here, so it holds no purchase and the user counts as unpaid.
package com.zenbetra.iap1.util;

public class Inventory {

	Inventory() {
	}

	/**
	 * Always null here; the real Inventory looks the SKU up among owned purchases.
	 */
	public Purchase getPurchase(String sku) {
		return null;
	}
}
