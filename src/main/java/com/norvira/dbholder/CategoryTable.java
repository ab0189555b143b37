/*
 * Holds one business category as Gson parses it: its id, name and icon string.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * A business category (1 eat, 2 shop, 3 stay, 4 play, 5 services), from category_list. Stored in
 * the local BusinessCategoryTable; toString gives the name shown in the spinners.
 */
public class CategoryTable {

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String categoryName;

	@SerializedName("icon")
	private String icon;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public String toString() {
		return categoryName;
	}

}
