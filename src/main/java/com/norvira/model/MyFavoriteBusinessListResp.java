/*
 * Gson fills the favourite list from the user_faveroit_list key. getInstance returns an empty
 * object with a null list.
 */
package com.norvira.model;

import com.norvira.dbholder.MyFavoriteBusinessTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the user's favourite list response. The key keeps the spelling of
 * AllUserDataResp.
 * The envelope is {"status", "message", "user_faveroit_list"}; no caller reads status or message.
 */
public class MyFavoriteBusinessListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Gson matches the key exactly, so correcting its spelling here would leave the list null for
     * every response.
     */
    @SerializedName("user_faveroit_list")
    private ArrayList<MyFavoriteBusinessTable> myFavoriteList;

    public ArrayList<MyFavoriteBusinessTable> getMyFavoriteList() {
        return myFavoriteList;
    }

    public static MyFavoriteBusinessListResp getInstance() {
        return new MyFavoriteBusinessListResp();
    }

}
