/*
 * Gson reads the event categories from event_type_list into eventCategoryList, which the getter
 * hands out as is.
 */
package com.norvira.model;

import com.norvira.dbholder.EventCategoryTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the event category list response.
 * The envelope is {"status", "message", "event_type_list"}; no caller reads status or message.
 */
public class EventCategoryListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("event_type_list")
    private ArrayList<EventCategoryTable> eventCategoryList;

    public ArrayList<EventCategoryTable> getEventCategoryList() {
        return eventCategoryList;
    }

    /**
     * Each call builds a separate empty response whose list is null.
     */
    public static EventCategoryListResp getInstance() {
        return new EventCategoryListResp();
    }

}
