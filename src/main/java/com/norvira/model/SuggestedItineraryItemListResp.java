/*
 * Gson fills the items of every suggested itinerary from the suggested_itinerary_item_list key
 * into one flat list. getInstance returns an empty object with a null list.
 */
package com.norvira.model;

import com.norvira.dbholder.SuggestedItineraryItemsTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the items of the suggested itineraries.
 * The envelope is {"status", "message", "suggested_itinerary_item_list"}; no caller reads status or message.
 */
public class SuggestedItineraryItemListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * One list holds the items of all suggested itineraries; it is null when the key is missing.
     */
    @SerializedName("suggested_itinerary_item_list")
    private ArrayList<SuggestedItineraryItemsTable> suggestedItineraryList;

    public ArrayList<SuggestedItineraryItemsTable> getSuggestedItineraryList() {
        return suggestedItineraryList;
    }

    public static SuggestedItineraryItemListResp getInstance() {
        return new SuggestedItineraryItemListResp();
    }

}
