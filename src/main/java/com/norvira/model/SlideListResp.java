/*
 * Gson fills the slide list from the home_slide_image_list key. getInstance returns an empty
 * object whose list is null until Gson fills it.
 */
package com.norvira.model;

import com.norvira.dbholder.SlideTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the home slide list response.
 * The envelope is {"status", "message", "home_slide_image_list"}; no caller reads status or message.
 */
public class SlideListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Null when the response lacks the key, so check it before use.
     */
    @SerializedName("home_slide_image_list")
    private ArrayList<SlideTable> slideList;

    public ArrayList<SlideTable> getSlideList() {
        return slideList;
    }

    public static SlideListResp getInstance() {
        return new SlideListResp();
    }

}
