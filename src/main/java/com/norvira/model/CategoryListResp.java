/*
 * Gson reads the categories into result, and getResult returns that list itself.
 */
package com.norvira.model;

import com.norvira.dbholder.CategoryTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the business category list response. Unlike the other per-list responses,
 * the list comes under the key "result".
 * The envelope is {"status", "message", "result"}; no caller reads status or message.
 */
public class CategoryListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("result")
    private ArrayList<CategoryTable> result;

    public ArrayList<CategoryTable> getResult() {
        return result;
    }

    /**
     * Returns a new response with every field null on each call.
     */
    public static CategoryListResp getInstance() {
        return new CategoryListResp();
    }

}
