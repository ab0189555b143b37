/*
 * Carries one stored image row. Setters fill it when a table is read, not Gson, since no field has
 * a JSON key.
 */
package com.norvira.dbholder;

/**
 * An image row read from the local ImageTable, SlideTable or ExploreImageTable. BusinessId holds
 * the id of the business or event; objectTypeId is 1 for a business and 2 for an event.
 */
public class ImageTable {

	/**
	 * Written only; there is no getter for id.
	 */
	private int id;

	private int businessId;

	private String imageUrl;

	private int objectTypeId;

	public void setId(int id) {
		this.id = id;
	}

	public int getBusinessId() {
		return businessId;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getObjectTypeId() {
		return objectTypeId;
	}

	public void setObjectTypeId(int objectTypeId) {
		this.objectTypeId = objectTypeId;
	}

}
