/*
 * Gson reads the events from the key event_list; getEventList returns that list, or null.
 */
package com.norvira.model;

import com.norvira.dbholder.EventTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the event list response.
 * The envelope is {"status", "message", "event_list"}; no caller reads status or message.
 */
public class EventListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("event_list")
    private ArrayList<EventTable> eventList;

    public ArrayList<EventTable> getEventList() {
        return eventList;
    }

    /**
     * Builds a new empty response on each call, never a shared one.
     */
    public static EventListResp getInstance() {
        return new EventListResp();
    }

}
