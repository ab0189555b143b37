/*
 * Gson fills the list from the user_coupon_list key. getInstance returns an empty object whose
 * list stays null until Gson fills it.
 */
package com.norvira.model;

import com.norvira.dbholder.MyCouponTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the user's saved coupon list response.
 * The envelope is {"status", "message", "user_coupon_list"}; no caller reads status or message.
 */
public class MyCouponListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Null when the key is absent, so callers must check before looping.
     */
    @SerializedName("user_coupon_list")
    private ArrayList<MyCouponTable> myCouponList;

    public ArrayList<MyCouponTable> getMyCouponList() {
        return myCouponList;
    }

    public static MyCouponListResp getInstance() {
        return new MyCouponListResp();
    }

}
