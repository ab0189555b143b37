/*
 * Links an explore category to a business item: Gson reads the ids from "explorer_categoryID" and
 * "business_itemID", and string constants "ExploreId" and "BusinessId" name the same values for
 * "ExploreBusinessTable". Its images arrive as a list of ExploreImageTable. The object type is
 * held twice, as a name from the JSON and as an int id that has its own constant.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExploreBusinessTable {
	
	
	public static final String TABLE_NAME = "ExploreBusinessTable";
	
	public static final String COLUMN_NAME_EXPLORE_BUSINESS_ID = "ExploreBusinessId";
	@SerializedName("id")
	private int id;
	
	public static final String COLUMN_NAME_EXPLORE_ID = "ExploreId";
	@SerializedName("explorer_categoryID")
	private int explorer_categoryID;
	
	public static final String COLUMN_NAME_BUSINESS_ID = "BusinessId";
	@SerializedName("business_itemID")
	private int business_itemID;
	
	public static final String COLUMN_NAME_BUSINESS_DESC = "ExploreBusinessDesc";
	@SerializedName("description")
	private String description;
	
	/**
	 * Stays null when the JSON has no "image" key, since the field has no initializer; the getter
	 * returns this same list.
	 */
	@SerializedName("image")
	private ArrayList<ExploreImageTable> imageList;
	

	/**
	 * The constant pairs with the int id, while the JSON "type" fills the string name; nothing in
	 * this class derives one from the other, so each must be set separately.
	 */
	public static final String COLUMN_NAME_OBJECT_TYPE = "ObjectType";
	private int objectTypeId;
	@SerializedName("type")
	private String objectTypeName;
	

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getExplorer_categoryID() {
		return explorer_categoryID;
	}
	public void setExplorer_categoryID(int explorer_categoryID) {
		this.explorer_categoryID = explorer_categoryID;
	}
	public int getBusiness_itemID() {
		return business_itemID;
	}
	public void setBusiness_itemID(int business_itemID) {
		this.business_itemID = business_itemID;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public ArrayList<ExploreImageTable> getImageList() {
		return imageList;
	}
	public void setImageList(ArrayList<ExploreImageTable> imageList) {
		this.imageList = imageList;
	}
	public String getObjectTypeName() {
		return objectTypeName;
	}
	public void setObjectTypeName(String objectTypeName) {
		this.objectTypeName = objectTypeName;
	}
	public int getObjectTypeId() {
		return objectTypeId;
	}
	public void setObjectTypeId(int objectTypeId) {
		this.objectTypeId = objectTypeId;
	}
}
