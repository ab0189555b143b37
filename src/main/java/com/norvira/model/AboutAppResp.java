/*
 * Gson fills the about object from the key about. getAbout returns null when that key is missing
 * or null.
 */
package com.norvira.model;

import com.norvira.dbholder.AboutTable;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the about page response: one AboutTable object, not a list.
 * The envelope is {"status", "message", "about"}; no caller reads status or message.
 */
public class AboutAppResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("about")
    private AboutTable about;

    public AboutTable getAbout() {
        return about;
    }

    /**
     * Returns a new empty response on each call, not a shared one.
     */
    public static AboutAppResp getInstance() {
        return new AboutAppResp();
    }

}
