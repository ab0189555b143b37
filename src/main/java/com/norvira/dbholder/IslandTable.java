/*
 * Holds one island's id and name as Gson parses them.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * An island, from island_list. Stored in the local IslanTable; toString gives the name shown in
 * the island spinners.
 */
public class IslandTable {

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String islandName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIslandName() {
		return islandName;
	}

	public void setIslandName(String islandName) {
		this.islandName = islandName;
	}

	@Override
	public String toString() {
		return islandName;
	}

}
