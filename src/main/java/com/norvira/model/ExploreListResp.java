/*
 * Gson fills exploreList from the key explore_list; the getter returns null when that key is
 * absent.
 */
package com.norvira.model;

import com.norvira.dbholder.ExploreTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the explore category list response.
 * The envelope is {"status", "message", "explore_list"}; no caller reads status or message.
 */
public class ExploreListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("explore_list")
    private ArrayList<ExploreTable> exploreList;

    public ArrayList<ExploreTable> getExploreList() {
        return exploreList;
    }

    /**
     * Makes a separate empty response on each call.
     */
    public static ExploreListResp getInstance() {
        return new ExploreListResp();
    }

}
