/*
 * Carries only the feature id Gson reads. There is no setter, so parsing is the only way to set
 * it.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the tailored_information list of a business or event: the id of a feature. The id
 * stays a string, because the map filter compares FeatureId with quoted values.
 */
public class FeatureId {

	@SerializedName("id")
	private String id;

	public String getId() {
		return id;
	}

}
