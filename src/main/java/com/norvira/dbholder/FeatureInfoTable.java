/*
 * Holds one price or hour value. Only value comes from the JSON. objectId and objectType are set
 * by code and have no getters.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * One price or opening-hour value of a business or event (tailored_information_price and
 * tailored_information_hour), also used for the feature names read back for the detail screens.
 * Stored in the local FeatureInfoTable; toString gives the value shown in the lists.
 */
public class FeatureInfoTable {

	/**
	 * Must not be null: the stored value is split on commas when it is read back.
	 */
	@SerializedName("value")
	private String value;

	/**
	 * The business or event this value belongs to. It stays 0 until setObjectId is called, because
	 * Gson has no key for it.
	 */
	private int objectId;

	private int objectType;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}

	@Override
	public String toString() {
		return value;
	}

}
