/*
 * Read-only model of a push payload. Gson fills the item type, a top-level name and a nested Item,
 * and nothing changes them afterwards.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON carried in the "message" extra of a GCM push. itemtype is business, event, coupon,
 * explorecategory or normal.
 */
public class PushNotificationModel {

	@SerializedName("itemtype")
	private String itemtype;

	@SerializedName("name")
	private String name;

	/**
	 * Null when the payload has no item key, so callers must check before calling
	 * getItem().getId().
	 */
	@SerializedName("item")
	private Item item;

	public String getItemtype() {
		return itemtype;
	}

	public String getName() {
		return name;
	}

	public Item getItem() {
		return item;
	}

	/**
	 * The item a push points at: a business, event, coupon or explore category id, or for a plain
	 * message only the text in name.
	 */
	public static class Item {

		/**
		 * 0 when the key is missing.
		 */
		@SerializedName("id")
		private int id;

		@SerializedName("name")
		private String name;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

}
