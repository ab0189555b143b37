/*
 * Carries one server response parsed by Gson: a status and message, an image base URL, and many
 * lists of table row types, each bound to its JSON key by @SerializedName. Gson fills the private
 * fields directly by reflection, so the getters and setters serve the rest of the code, not
 * parsing. A key missing from the JSON leaves its field null, so callers reading a list must allow
 * for null as well as empty. Renaming a Java field is harmless while its annotation stays;
 * changing an annotation value breaks the mapping.
 */
package com.norvira.model;

import com.norvira.dbholder.BusinessTable;
import com.norvira.dbholder.BusinessTypeTable;
import com.norvira.dbholder.CategoryTable;
import com.norvira.dbholder.CouponTable;
import com.norvira.dbholder.EventCategoryTable;
import com.norvira.dbholder.EventTable;
import com.norvira.dbholder.ExploreBusinessTable;
import com.norvira.dbholder.ExploreImageTable;
import com.norvira.dbholder.ExploreTable;
import com.norvira.dbholder.FeaturesTable;
import com.norvira.dbholder.IslandTable;
import com.norvira.dbholder.SlideTable;
import com.norvira.dbholder.SuggestedItineraryItemsTable;
import com.norvira.dbholder.SuggestedItineraryTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllDataResp {
    /**
     * Kept as a String exactly as sent, so any test of success must compare text; no value is
     * checked here.
     */
    @SerializedName("status")
    private String status;
    
    @SerializedName("message")
    private String message;
    
    /**
     * An empty JSON array gives an empty ArrayList, distinct from the null left by an absent key.
     */
    @SerializedName("category_list")
    private ArrayList<CategoryTable> categoryList;
    
    /**
     * The Java name typeList differs from its key category_type_list; the JSON must use the key,
     * not the field name.
     */
    @SerializedName("category_type_list")
    private ArrayList<BusinessTypeTable> typeList;
    
    @SerializedName("feature_list")
    private ArrayList<FeaturesTable> featureList;
    
    @SerializedName("island_list")
    private ArrayList<IslandTable> islandList;
    
    @SerializedName("event_type_list")
    private ArrayList<EventCategoryTable> eventCategoryList;
    
    /**
     * Home and explore slides deserialize into different element types, SlideTable and
     * ExploreImageTable, each under its own key.
     */
    @SerializedName("home_slide_image_list")
    private ArrayList<SlideTable> homeSlideList;
    
    @SerializedName("coupon_list")
    private ArrayList<CouponTable> couponList;
    
    @SerializedName("explore_slide_image_list")
    private ArrayList<ExploreImageTable> exploreSlideList;
    
    @SerializedName("explore_list")
    private ArrayList<ExploreTable> exploreList;
    
    @SerializedName("explore_business_list")
    private ArrayList<ExploreBusinessTable> exploreBusinessList;
    
    @SerializedName("business_list")
    private ArrayList<BusinessTable> businessList;
    
    @SerializedName("event_list")
    private ArrayList<EventTable> eventList;
    
    /**
     * Stored under the field name imageBaseUrl while the JSON key is base_url; Gson leaves it null
     * if the key is absent.
     */
    @SerializedName("base_url")
    private String imageBaseUrl;
    
    @SerializedName("suggested_itinerary_list")
    private ArrayList<SuggestedItineraryTable> suggestedItineraryList;
    
    /**
     * The field name says business but the key and element type are itinerary items; keep the
     * annotation if the field is renamed.
     */
    @SerializedName("suggested_itinerary_item_list")
    private ArrayList<SuggestedItineraryItemsTable> suggestedItineraryBusinessList;
    
    /**
     * Getters return the stored object itself, so changes made to a returned list alter this
     * response.
     */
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

    public ArrayList<CategoryTable> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<CategoryTable> categoryList) {
        this.categoryList = categoryList;
    }

    public ArrayList<BusinessTypeTable> getTypeList() {
        return typeList;
    }

    public void setTypeList(ArrayList<BusinessTypeTable> typeList) {
        this.typeList = typeList;
    }

    public ArrayList<FeaturesTable> getFeatureList() {
        return featureList;
    }

    public void setFeatureList(ArrayList<FeaturesTable> featureList) {
        this.featureList = featureList;
    }

    public ArrayList<IslandTable> getIslandList() {
        return islandList;
    }

    public void setIslandList(ArrayList<IslandTable> islandList) {
        this.islandList = islandList;
    }

    public ArrayList<EventCategoryTable> getEventCategoryList() {
        return eventCategoryList;
    }

    public void setEventCategoryList(ArrayList<EventCategoryTable> eventCategoryList) {
        this.eventCategoryList = eventCategoryList;
    }

    public ArrayList<SlideTable> getHomeSlideList() {
        return homeSlideList;
    }

    public void setHomeSlideList(ArrayList<SlideTable> homeSlideList) {
        this.homeSlideList = homeSlideList;
    }
    
    public ArrayList<ExploreImageTable> getExploreSlideList() {
        return exploreSlideList;
    }

    public void setExploreSlideList(ArrayList<ExploreImageTable> exploreSlideList) {
        this.exploreSlideList = exploreSlideList;
    }

    public ArrayList<ExploreTable> getExploreList() {
        return exploreList;
    }

    public void setExploreList(ArrayList<ExploreTable> exploreList) {
        this.exploreList = exploreList;
    }

    public ArrayList<ExploreBusinessTable> getExploreBusinessList() {
        return exploreBusinessList;
    }

    public void setExploreBusinessList(ArrayList<ExploreBusinessTable> exploreBusinessList) {
        this.exploreBusinessList = exploreBusinessList;
    }

    public ArrayList<BusinessTable> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(ArrayList<BusinessTable> businessList) {
        this.businessList = businessList;
    }

    public ArrayList<EventTable> getEventList() {
        return eventList;
    }

    public void setEventList(ArrayList<EventTable> eventList) {
        this.eventList = eventList;
    }

    /**
     * Coupon accessors sit here though the field is declared earlier; member order has no effect
     * on Gson mapping.
     */
    public ArrayList<CouponTable> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<CouponTable> couponList) {
        this.couponList = couponList;
    }

    public ArrayList<SuggestedItineraryTable> getSuggestedItineraryList() {
        return suggestedItineraryList;
    }

    public void setSuggestedItineraryList(ArrayList<SuggestedItineraryTable> suggestedItineraryList) {
        this.suggestedItineraryList = suggestedItineraryList;
    }

    public ArrayList<SuggestedItineraryItemsTable> getSuggestedItineraryBusinessList() {
        return suggestedItineraryBusinessList;
    }

    public void setSuggestedItineraryBusinessList(ArrayList<SuggestedItineraryItemsTable> suggestedItineraryBusinessList) {
        this.suggestedItineraryBusinessList = suggestedItineraryBusinessList;
    }

    /**
     * Holds only what the server sent under base_url; no slash or scheme is added here, so callers
     * joining paths must handle that.
     */
    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

}
