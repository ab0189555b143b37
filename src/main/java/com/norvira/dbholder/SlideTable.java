/*
 * Holds one home slide as Gson parses it. It also has a setter for every field, so the object can
 * be filled from stored rows.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * A home slide, from home_slide_image_list. type "business" opens a business, anything else an
 * event; objectID is the id it opens and image a path relative to base_url.
 */
public class SlideTable {

	/**
	 * The slide's own id, separate from objectID.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("type")
	private String type;

	/**
	 * Read from the key objectID; 0 when that key is absent.
	 */
	@SerializedName("objectID")
	private int objectID;

	@SerializedName("image")
	private String image;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getObjectID() {
		return objectID;
	}

	public void setObjectID(int objectID) {
		this.objectID = objectID;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
