/*
 * Holds the picture address Gson reads from the key url; null if that key is absent.
 */
package com.norvira.model;

import com.google.gson.annotations.SerializedName;

/**
 * The data object of Facebook's /me/picture?redirect=false answer: the picture's address.
 */
public class FacebookProfilePicResp {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

}
