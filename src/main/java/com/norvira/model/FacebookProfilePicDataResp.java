/*
 * Wraps the JSON object under the key data, which Gson parses into a FacebookProfilePicResp; it
 * stays null when absent.
 */
package com.norvira.model;

import com.google.gson.annotations.SerializedName;

public class FacebookProfilePicDataResp {
    
    @SerializedName("data")
    private FacebookProfilePicResp data;

    public FacebookProfilePicResp getData() {
        return data;
    }

    public void setData(FacebookProfilePicResp data) {
        this.data = data;
    }
}
