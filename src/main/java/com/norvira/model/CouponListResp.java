/*
 * Gson fills couponList from the key coupon_list; a missing key leaves it null.
 */
package com.norvira.model;

import com.norvira.dbholder.CouponTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the coupon list response.
 * The envelope is {"status", "message", "coupon_list"}; no caller reads status or message.
 */
public class CouponListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("coupon_list")
    private ArrayList<CouponTable> couponList;

    public ArrayList<CouponTable> getCouponList() {
        return couponList;
    }

    /**
     * Returns a new, unfilled response each time.
     */
    public static CouponListResp getInstance() {
        return new CouponListResp();
    }

}
