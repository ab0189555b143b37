/*
 * Holds one event category as Gson parses it: id, name, and an icon address read from the key
 * iconUrl.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * An event category, from event_type_list. Stored in the local EventCategoryTable; toString
 * gives the name shown in the event type spinner.
 */
public class EventCategoryTable {

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String eventCategoryName;

	@SerializedName("iconUrl")
	private String iconUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEventCategoryName() {
		return eventCategoryName;
	}

	public void setEventCategoryName(String eventCategoryName) {
		this.eventCategoryName = eventCategoryName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	@Override
	public String toString() {
		return eventCategoryName;
	}

}
