/*
 * Wraps the one id Gson reads for each category type link of a business; Gson also accepts a JSON
 * number for this String field.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a business's categoryTypeID list. The id stays a string, because the local
 * BusinessCateoryTypeTable compares it as text.
 */
public class CategoryTypeId {

	@SerializedName("id")
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
