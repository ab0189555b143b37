/*
 * Gson fills the suggested itinerary names from the suggested_itinerary_list key. getInstance
 * returns an empty object whose list stays null until Gson fills it.
 */
package com.norvira.model;

import com.norvira.dbholder.SuggestedItineraryTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the list of suggested itineraries (their names).
 * The envelope is {"status", "message", "suggested_itinerary_list"}; no caller reads status or message.
 */
public class SuggestedItineraryTableResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Null when the key is absent.
     */
    @SerializedName("suggested_itinerary_list")
    private ArrayList<SuggestedItineraryTable> suggestedItineraryList;

    public ArrayList<SuggestedItineraryTable> getSuggestedItineraryList() {
        return suggestedItineraryList;
    }

    public static SuggestedItineraryTableResp getInstance() {
        return new SuggestedItineraryTableResp();
    }

}
