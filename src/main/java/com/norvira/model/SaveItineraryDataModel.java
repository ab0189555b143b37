/*
 * Holds the three values Gson writes for one itinerary entry: objectID, userID and type. There are
 * setters only. The field objectTypeId carries the text type, not a number.
 */
package com.norvira.model;

import com.google.gson.annotations.SerializedName;

/**
 * One item of the dataarray posted to add a whole suggested itinerary to the user's itinerary.
 * Gson writes it with the keys of an itinerary row; the type is "business" or "event".
 */
public class SaveItineraryDataModel {

    /**
     * Serialised under the mixed-case key objectID, not the field name.
     */
    @SerializedName("objectID")
    private int objectId;

    @SerializedName("userID")
    private int userId;

    @SerializedName("type")
    private String objectTypeId;

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setObjectTypeId(String objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

}
