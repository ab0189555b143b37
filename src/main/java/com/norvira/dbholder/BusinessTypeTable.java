/*
 * Holds one business type as Gson parses it: its id, its name and the id of its category.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * A business type (a sub-category of a business category), from category_type_list. Stored in
 * the local TypeTable; toString gives the name shown in the type spinner.
 */
public class BusinessTypeTable {

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String typeName;

	/**
	 * Read from the key categoryID; 0 when that key is absent.
	 */
	@SerializedName("categoryID")
	private int categoryId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	@Override
	public String toString() {
		return typeName;
	}

}
