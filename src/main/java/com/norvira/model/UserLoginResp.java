/*
 * Compare status with equals("1"). userId is a String, so Gson keeps a JSON number as its text;
 * for example 42 arrives as "42".
 */
package com.norvira.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the social login response. On status "1" userID holds the user's id as a
 * number or numeric string; otherwise message tells why the login failed.
 */
public class UserLoginResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("userID")
    private String userId;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

}
