/*
 * Holds one event record in two forms: Gson fills the annotated fields from JSON keys such as
 * "name" or "start_from", and each scalar field has a string constant declared just above it that
 * names the same value for "EventTable". The four list fields, the three boolean flags and
 * exploreName have no such constant. Every getter and setter stores or returns the field as is,
 * with no check or conversion, so whatever the JSON or a caller supplies is kept unchanged.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventTable {
	
	public static final String TABLE_NAME = "EventTable";
	
	public static final String COLUMN_NAME_EVENT_ID = "EventId";
	/**
	 * The JSON key is "id" while the paired constant is "EventId", so each name must be kept as
	 * written when either side changes.
	 */
	@SerializedName("id")
	private int id;
	
	public static final String COLUMN_NAME_EVENT_NAME = "EventName";
	@SerializedName("name")
	private String eventName;
	
	public static final String COLUMN_NAME_ADDRESS = "Address";
	@SerializedName("address")
	private String address;
	
	public static final String COLUMN_NAME_ISLAND_ID = "IslandId";
	@SerializedName("islandID")
	private int islandId;
	
	public static final String COLUMN_NAME_CITY = "City";
	@SerializedName("city")
	private String city;
	
	public static final String COLUMN_NAME_PHONE = "Phone";
	@SerializedName("phone")
	private String phone;
	
	public static final String COLUMN_NAME_WEB_URL = "WebUrl";
	@SerializedName("website")
	private String webUrl;
	
	public static final String COLUMN_NAME_LATITUDE = "Latitude";
	/**
	 * Latitude and longitude stay strings exactly as the JSON sends them; nothing here parses
	 * them, so a caller needing numbers must convert them and handle text that is not numeric.
	 */
	@SerializedName("lat")
	private String latitude;
	
	public static final String COLUMN_NAME_LONGITUDE = "Longitude";
	/**
	 * Read from the JSON key "long", not "longitude".
	 */
	@SerializedName("long")
	private String longitude;
	
	public static final String COLUMN_NAME_DESCRIPTION = "Description";
	@SerializedName("description")
	private String description;
	
	public static final String COLUMN_NAME_BUSINESS_ID = "BusinessId";
	@SerializedName("businessID")
	private int businessId;
	
	public static final String COLUMN_NAME_CATEGORY_ID = "CategoryId";
	@SerializedName("categoryID")
	private int categoryID;
	
	public static final String COLUMN_NAME_START_TIME = "StartTime";
	/**
	 * Start and end arrive under "start_from" and "end_from" and stay plain strings; no format is
	 * checked here, so any ordering or comparison is left to callers.
	 */
	@SerializedName("start_from")
	private String startTime;
	
	public static final String COLUMN_NAME_END_TIME = "EndTime";
	@SerializedName("end_from")
	private String endTime;
	
	public static final String COLUMN_NAME_ICON_URL = "IconUrl";
	@SerializedName("iconUrl")
	private String iconUrl;
	
	public static final String COLUMN_NAME_TOTAL_FAVORITE = "TotalFavorite";
	/**
	 * If the JSON lacks "totalfavourite", Gson leaves this int at 0, which looks the same as a
	 * real count of zero.
	 */
	@SerializedName("totalfavourite")
	private int totalfavourite;
			
	/**
	 * These lists have no initializer, so when their JSON key is absent they stay null rather than
	 * empty, and callers must null-check before iterating.
	 */
	@SerializedName("tailored_information")
	private ArrayList<FeatureId> featureList;
	
	@SerializedName("image")
	private ArrayList<ImageUrl> imageList;
	
	/**
	 * Prices and hours share the element type FeatureInfoTable; only the JSON key tells the two
	 * lists apart, so swapping the annotations would silently swap their contents.
	 */
	@SerializedName("tailored_information_price")
	private ArrayList<FeatureInfoTable> featurePriceInfoList;
	
	@SerializedName("tailored_information_hour")
	private ArrayList<FeatureInfoTable> featureHourInfoList;
	
	
	/**
	 * Has neither a SerializedName nor a name constant, like the fields after it, and starts out
	 * false on a new instance.
	 */
	private boolean isMyFav;
	

	private boolean isItinerary;
	
	/**
	 * isExplore and exploreName are separate fields; setting one never touches the other, so a
	 * caller that needs them to agree must set both.
	 */
	private boolean isExplore;
	private String exploreName;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getIslandId() {
		return islandId;
	}
	public void setIslandId(int islandId) {
		this.islandId = islandId;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getWebUrl() {
		return webUrl;
	}
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
	
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String logitude) {
		this.longitude = logitude;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getBusinessId() {
		return businessId;
	}
	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}
	
	/**
	 * Returns the stored list itself, so adding or removing elements through it changes this
	 * event; the other list getters behave the same way.
	 */
	public ArrayList<FeatureId> getFeatureList() {
		return featureList;
	}
	public void setFeatureList(ArrayList<FeatureId> featureList) {
		this.featureList = featureList;
	}
	
	public ArrayList<ImageUrl> getImageList() {
		return imageList;
	}
	public void setImageList(ArrayList<ImageUrl> imageList) {
		this.imageList = imageList;
	}
	public ArrayList<FeatureInfoTable> getFeaturePriceInfoList() {
		return featurePriceInfoList;
	}
	public void setFeaturePriceInfoList(
			ArrayList<FeatureInfoTable> featurePriceInfoList) {
		this.featurePriceInfoList = featurePriceInfoList;
	}
	public ArrayList<FeatureInfoTable> getFeatureHourInfoList() {
		return featureHourInfoList;
	}
	public void setFeatureHourInfoList(
			ArrayList<FeatureInfoTable> featureHourInfoList) {
		this.featureHourInfoList = featureHourInfoList;
	}
	
	public boolean isMyFav() {
		return isMyFav;
	}
	public void setMyFav(boolean isMyFav) {
		this.isMyFav = isMyFav;
	}
	public boolean isItinerary() {
		return isItinerary;
	}
	public void setItinerary(boolean isItinerary) {
		this.isItinerary = isItinerary;
	}
	public int getTotalfavourite() {
		return totalfavourite;
	}
	public void setTotalfavourite(int totalfavourite) {
		this.totalfavourite = totalfavourite;
	}
	public boolean isExplore() {
		return isExplore;
	}
	public void setExplore(boolean isExplore) {
		this.isExplore = isExplore;
	}
	public String getExploreName() {
		return exploreName;
	}
	public void setExploreName(String exploreName) {
		this.exploreName = exploreName;
	}
}
