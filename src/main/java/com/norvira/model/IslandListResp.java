/*
 * Gson fills islandList from the key island_list, and getIslandList hands it out as is.
 */
package com.norvira.model;

import com.norvira.dbholder.IslandTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the island list response.
 * The envelope is {"status", "message", "island_list"}; no caller reads status or message.
 */
public class IslandListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("island_list")
    private ArrayList<IslandTable> islandList;

    public ArrayList<IslandTable> getIslandList() {
        return islandList;
    }

    /**
     * Every call yields a fresh response whose list is null.
     */
    public static IslandListResp getInstance() {
        return new IslandListResp();
    }

}
