/*
 * Carries a per-user server response parsed by Gson: status and message strings plus three lists
 * of coupon, itinerary and favorite-business rows, each tied to its JSON key by @SerializedName.
 * Fields absent from the JSON stay null.
 */
package com.norvira.model;

import com.norvira.dbholder.ItineraryTable;
import com.norvira.dbholder.MyCouponTable;
import com.norvira.dbholder.MyFavoriteBusinessTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllUserDataResp {
    @SerializedName("status")
    private String status;
    
    @SerializedName("message")
    private String message;
    
    @SerializedName("user_coupon_list")
    private ArrayList<MyCouponTable> userCouponList;
    
    @SerializedName("user_itinerary_list")
    private ArrayList<ItineraryTable> itineraryList;
    
    /**
     * The key user_faveroit_list must match the server's JSON exactly as written; changing its
     * spelling here would stop the list from being filled.
     */
    @SerializedName("user_faveroit_list")
    private ArrayList<MyFavoriteBusinessTable> userFavoriteBusinessList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<MyCouponTable> getUserCouponList() {
        return userCouponList;
    }

    public void setUserCouponList(ArrayList<MyCouponTable> userCouponList) {
        this.userCouponList = userCouponList;
    }

    public ArrayList<ItineraryTable> getItineraryList() {
        return itineraryList;
    }

    public void setItineraryList(ArrayList<ItineraryTable> itineraryList) {
        this.itineraryList = itineraryList;
    }

    /**
     * Returns the stored list itself, null when the key was missing, so callers should check
     * before iterating.
     */
    public ArrayList<MyFavoriteBusinessTable> getUserFavoriteBusinessList() {
        return userFavoriteBusinessList;
    }

    public void setUserFavoriteBusinessList(ArrayList<MyFavoriteBusinessTable> userFavoriteBusinessList) {
        this.userFavoriteBusinessList = userFavoriteBusinessList;
    }

}
