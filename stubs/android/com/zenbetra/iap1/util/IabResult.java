// Stand-in for the in-app billing helper's IabResult: whether a billing step succeeded, and why.
package com.zenbetra.iap1.util;

public class IabResult {

	private final boolean success;
	private final String message;

	/**
	 * Takes a flag where the real class takes a billing response code.
	 */
	IabResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}

	@Override
	public String toString() {
		return "IabResult: " + message;
	}
}
