/*
 * Gson fills the list from the user_itinerary_list key. getInstance only returns an empty object
 * whose list stays null until Gson populates one.
 */
package com.norvira.model;

import com.norvira.dbholder.ItineraryTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the user's itinerary list response.
 * The envelope is {"status", "message", "user_itinerary_list"}; no caller reads status or message.
 */
public class ItineraryListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Stays null when the key is missing from the response, so check it before iterating.
     */
    @SerializedName("user_itinerary_list")
    private ArrayList<ItineraryTable> itineraryList;

    public ArrayList<ItineraryTable> getItineraryList() {
        return itineraryList;
    }

    public static ItineraryListResp getInstance() {
        return new ItineraryListResp();
    }

}
