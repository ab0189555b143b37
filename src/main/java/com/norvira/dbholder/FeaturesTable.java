/*
 * Holds one feature's id and name as Gson reads them from the keys id and name. Plain getters and
 * setters pass the values through.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * A feature (tailored information) that businesses and events can offer, from feature_list.
 * Stored in the local FeaturesTable.
 */
public class FeaturesTable {

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String featureName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFeatureName() {
		return featureName;
	}

	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}

}
