/*
 * Fills one itinerary entry in two stages. Gson sets id, userId, objectId and objectType from the
 * JSON. Code later sets objectTypeId, and on read-back the display name and category ids.
 * objectType has a getter but no setter, so only parsing fills it.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the user's itinerary, from user_itinerary_list. The type string ("business" or
 * "event") becomes objectTypeId in the local ItineraryTable; the name and category fields are
 * filled only when the rows are read back.
 */
public class ItineraryTable {

	/**
	 * The server's id for the entry, separate from objectId, which names the business or event it
	 * points at.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("userID")
	private int userId;

	@SerializedName("objectID")
	private int objectId;

	/**
	 * Must be present: it is compared without a null check when the rows are stored.
	 */
	@SerializedName("type")
	private String objectType;

	/**
	 * Numeric form of objectType kept in the local table; 0 until set.
	 */
	private int objectTypeId;

	private String itineraryName;

	private int catId;

	private int catTypeId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public String getObjectType() {
		return objectType;
	}

	public int getObjectTypeId() {
		return objectTypeId;
	}

	public void setObjectTypeId(int objectTypeId) {
		this.objectTypeId = objectTypeId;
	}

	public String getItineraryName() {
		return itineraryName;
	}

	public void setItineraryName(String itineraryName) {
		this.itineraryName = itineraryName;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public int getCatTypeId() {
		return catTypeId;
	}

	public void setCatTypeId(int catTypeId) {
		this.catTypeId = catTypeId;
	}

}
