/*
 * Holds one image URL for an explore entry: Gson reads "id", "categoryID" and "image", and string
 * constants name each value for "ExploreImageTable".
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

public class ExploreImageTable {
	
	
	public static final String TABLE_NAME = "ExploreImageTable";
	
	public static final String COLUMN_NAME_EXPLORE_IMAGE_ID = "ExploreImageId";
	@SerializedName("id")
	private int id;
	
	public static final String COLUMN_NAME_EXPLORE_ID = "ExploreId";
	/**
	 * Read from the JSON key "categoryID" but stored and exposed as exploreId.
	 */
	@SerializedName("categoryID")
	private int exploreId;
	
	public static final String COLUMN_NAME_EXPLORE_BUSINESS_ID = "ExploreBusinessId";
	/**
	 * Has no SerializedName, so it is not read from the annotated keys; its constant text
	 * "ExploreBusinessId" is the same as in ExploreBusinessTable.
	 */
	private int businessId;
	
	public static final String COLUMN_NAME_BUSINESS_IMAGE_URL = "BusinessImageUrl";
	@SerializedName("image")
	private String image;
	
	public static final String COLUMN_NAME_EXPLORE_HOME = "ExploreHome";

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public int getExploreId() {
		return exploreId;
	}
	public void setExploreId(int exploreId) {
		this.exploreId = exploreId;
	}
	public int getBusinessId() {
		return businessId;
	}
	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}
	

}
