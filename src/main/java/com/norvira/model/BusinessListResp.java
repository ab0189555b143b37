/*
 * Gson reads the businesses from business_list into this list, and only getBusinessList exposes
 * it.
 */
package com.norvira.model;

import com.norvira.dbholder.BusinessTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the business list response.
 * The envelope is {"status", "message", "business_list"}; no caller reads status or message.
 */
public class BusinessListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("business_list")
    private ArrayList<BusinessTable> businessList;

    public ArrayList<BusinessTable> getBusinessList() {
        return businessList;
    }

    /**
     * Each call makes a new object with every field null, not a shared instance.
     */
    public static BusinessListResp getInstance() {
        return new BusinessListResp();
    }

}
