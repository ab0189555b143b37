/*
 * Gson reads the business types from category_type_list. The list stays null if that key is
 * absent, so callers get null rather than an empty list.
 */
package com.norvira.model;

import com.norvira.dbholder.BusinessTypeTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the business type list response.
 * The envelope is {"status", "message", "category_type_list"}; no caller reads status or message.
 */
public class BusinessTypeListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("category_type_list")
    private ArrayList<BusinessTypeTable> businessTypeList;

    public ArrayList<BusinessTypeTable> getBusinessTypeList() {
        return businessTypeList;
    }

    /**
     * Returns a fresh empty object on each call.
     */
    public static BusinessTypeListResp getInstance() {
        return new BusinessTypeListResp();
    }

}
