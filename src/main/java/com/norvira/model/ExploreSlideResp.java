/*
 * Gson fills exploreImageList from explore_slide_image_list. Unlike the other responses here, it
 * has no getInstance, so only Gson or the implicit constructor create it.
 */
package com.norvira.model;

import com.norvira.dbholder.ExploreImageTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the explore slide list response.
 * The envelope is {"status", "message", "explore_slide_image_list"}; no caller reads status or message.
 */
public class ExploreSlideResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("explore_slide_image_list")
    private ArrayList<ExploreImageTable> exploreImageList;

    public ArrayList<ExploreImageTable> getExploreImageList() {
        return exploreImageList;
    }

}
