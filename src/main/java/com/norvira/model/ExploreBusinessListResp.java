/*
 * Gson puts each explore link from explore_business_list into exploreBusinessList, which the
 * getter returns without copying.
 */
package com.norvira.model;

import com.norvira.dbholder.ExploreBusinessTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the list of explore links (businesses and events of the explore categories).
 * The envelope is {"status", "message", "explore_business_list"}; no caller reads status or message.
 */
public class ExploreBusinessListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("explore_business_list")
    private ArrayList<ExploreBusinessTable> exploreBusinessList;

    public ArrayList<ExploreBusinessTable> getExploreBusinessList() {
        return exploreBusinessList;
    }

    /**
     * Returns a new response with a null list on every call.
     */
    public static ExploreBusinessListResp getInstance() {
        return new ExploreBusinessListResp();
    }

}
