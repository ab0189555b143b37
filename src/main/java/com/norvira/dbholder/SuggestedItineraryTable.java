/*
 * Holds a suggested itinerary's id and name, read by Gson from "id" and "name", with string
 * constants for the table and both values.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

public class SuggestedItineraryTable {

	public static final String TABLE_NAME = "SuggestedItineraryTalbe";
	
	/**
	 * Same text as the itinerary id constant in SuggestedItineraryItemsTable, the value its items
	 * use to point at this record.
	 */
	public static final String COLUMN_NAME_SUGGESTED_ITINERARY_ID = "SuggestedItineraryId";
	@SerializedName("id")
	private int id;
	
	public static final String COLUMN_NAME_SUGGESTED_TITNERARY_NAME = "SuggestedItineraryName";
	@SerializedName("name")
	private String suggestedItineraryName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSuggestedItineraryName() {
		return suggestedItineraryName;
	}

	public void setSuggestedItineraryName(String suggestedItineraryName) {
		this.suggestedItineraryName = suggestedItineraryName;
	}

	
	
}
