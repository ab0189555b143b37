/*
 * Represents one entry in a suggested itinerary: Gson fills id, the parent itinerary id from
 * "suggested_categoryID", the item id from "sugestedItemID" and the type name from "type".
 * itineraryName, categoryId, categoryTypeId and objectTypeId have no JSON key here. String
 * constants name values for "SuggestedItineraryTablesTable", and the itinerary id constant has the
 * same text as in SuggestedItineraryTable, which ties each item to its itinerary.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

public class SuggestedItineraryItemsTable {
	
	public static final String TABLE_NAME = "SuggestedItineraryTablesTable";
	
	public static final String COLUMN_NAME_SUGGESTED_ITINERARY_ITEMS_ID = "SuggestedItineraryItemsId";
	@SerializedName("id")
	private int id;
	
	public static final String COLUMN_NAME_SUGGESTED_ITINERARY_ID = "SuggestedItineraryId";
	@SerializedName("suggested_categoryID")
	private int suggestedItineraryId;
	
	
	public static final String COLUMN_NAME_OBJECT_ID = "ObjectId";
	/**
	 * The key must match the JSON spelling exactly; Gson ignores a key spelled any other way and
	 * leaves objectId at 0.
	 */
	@SerializedName("sugestedItemID")
	private int objectId;
	
	private String itineraryName;
	
	
	public static final String COLUMN_NAME_OBJECT_TYPE_ID = "ObjectTypeId";
	private int categoryId;
	
	private int categoryTypeId;
	
	@SerializedName("type")
	private String objectType;
	
	private int objectTypeId;

	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSuggestedItineraryId() {
		return suggestedItineraryId;
	}

	public void setSuggestedItineraryId(int suggestedItineraryId) {
		this.suggestedItineraryId = suggestedItineraryId;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public String getItineraryName() {
		return itineraryName;
	}

	public void setItineraryName(String itineraryName) {
		this.itineraryName = itineraryName;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getCategoryTypeId() {
		return categoryTypeId;
	}

	public void setCategoryTypeId(int categoryTypeId) {
		this.categoryTypeId = categoryTypeId;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public int getObjectTypeId() {
		return objectTypeId;
	}

	public void setObjectTypeId(int objectTypeId) {
		this.objectTypeId = objectTypeId;
	}
}
