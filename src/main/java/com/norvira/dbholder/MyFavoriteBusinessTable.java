/*
 * Holds one favourite as Gson parses it: the entry id, the item's id, the user's id and a type
 * string.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * One favourite of the user, from user_faveroit_list. The id becomes the rowid of the local
 * FavoriteTable, and the type ("business" or "event") its ObjectType.
 */
public class MyFavoriteBusinessTable {

	@SerializedName("id")
	private int id;

	/**
	 * Id of the business or event, read from the key itemID; type says which of the two it is.
	 */
	@SerializedName("itemID")
	private int itemId;

	@SerializedName("userID")
	private int userId;

	/**
	 * Must be present: it is compared without a null check when the rows are stored.
	 */
	@SerializedName("type")
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * type has no setter, so it comes only from the JSON.
	 */
	public String getType() {
		return type;
	}

}
