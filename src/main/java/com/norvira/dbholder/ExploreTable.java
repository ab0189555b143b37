/*
 * Describes one explore category with its id, name, icon, island id and top marker, read by Gson
 * from JSON, with a string constant naming each value for "ExploreTable". The getters and setters
 * pass values through unchanged.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

public class ExploreTable {
	
	public static final String TABLE_NAME = "ExploreTable";
	
	public static final String COLUMN_NAME_EXPLORE_ID = "ExploreId";
	@SerializedName("id")
	private int id;
	
	public static final String COLUMN_NAME_EXPLORE_NAME = "ExploreName";
	@SerializedName("name")
	private String exploreName;
	
	public static final String COLUMN_NAME_ICON = "Icon";
	@SerializedName("icon")
	private String icon;
	
	/**
	 * Kept as the int the JSON sends; no value is mapped to true or false here, and a missing key
	 * leaves it at 0.
	 */
	@SerializedName("isTop")
	private int isTop;
	public static final String COLUMN_NAME_EXPLORE_ISTOP = "ExploreIsTop";
	
	public static final String COLUMN_NAME_EXPLORE_ISLAND_ID = "ExplroeIslandId";
	@SerializedName("islandID")
	private int islandId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExploreName() {
		return exploreName;
	}

	public void setExploreName(String exploreName) {
		this.exploreName = exploreName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getIslandId() {
		return islandId;
	}

	public void setIslandId(int islandId) {
		this.islandId = islandId;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

}
