/*
 * Holds one business record that Gson fills from JSON, using the @SerializedName keys, including
 * nested lists of category type ids, features, images and price and hour details. Fields without
 * an annotation are mapped by Gson under their own field names and carry app-side state such as
 * favourite, explore and itinerary flags and distance. toString serialises the whole object back
 * to JSON with Gson. The COLUMN_NAME constants give the SQLite column names, and compareTo orders
 * records by distance.
 */
package com.norvira.dbholder;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BusinessTable  implements Comparable<BusinessTable>{

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String businessName;

	@SerializedName("address")
	private String address;

	@SerializedName("islandID")
	private int islandId;

	@SerializedName("phone")
	private String phone;

	@SerializedName("website")
	private String webUrl;

	@SerializedName("description")
	private String description;

	@SerializedName("lat")
	private String latitude;

	/**
	 * Mapped from the JSON key "long", which cannot be a Java field name; latitude and longitude
	 * stay strings and are not parsed here.
	 */
	@SerializedName("long")
	private String longitude;

	/**
	 * Kept as a string, not a boolean, and its getter isFeatured returns that string unchanged.
	 */
	@SerializedName("isFeature")
	private String isFeatured;

	/**
	 * The JSON key is spelled "packgeID" exactly as the feed sends it, so renaming the key string
	 * breaks the mapping.
	 */
	@SerializedName("packgeID")
	private int promotionTypeId;

	@SerializedName("city")
	private String city;

	@SerializedName("iconUrl")
	private String iconUrl;

	@SerializedName("categoryID")
	private int categoryID;

	/**
	 * One JSON key holds a whole list, deserialised into CategoryTypeId objects.
	 */
	@SerializedName("categoryTypeID")
	private ArrayList<CategoryTypeId> businessTypeIds;

	@SerializedName("facebook_url")
	private String facebookUrl;

	@SerializedName("twitter_url")
	private String tweeterUrl;

	@SerializedName("isSponsor")
	private int isSponsor;

	@SerializedName("totalfavourite")
	private int totalFavorite;

	@SerializedName("tailored_information")
	private ArrayList<FeatureId> featurList;

	@SerializedName("image")
	private ArrayList<ImageUrl> images;
	
	@SerializedName("tailored_information_price")
	private ArrayList<FeatureInfoTable> featurePriceInfoList;

	@SerializedName("tailored_information_hour")
	private ArrayList<FeatureInfoTable> featureHourInfoList;


	private boolean isMyFav;

	private boolean isExplore;

	private boolean isItinerary;

	private String exploreName;

	/**
	 * Filled in by callers; compareTo sorts on this value alone.
	 */
	private double distance;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String isFeatured() {
		return isFeatured;
	}

	public void setFeatured(String isFeatured) {
		this.isFeatured = isFeatured;
	}

	public int getPromotionTypeId() {
		return promotionTypeId;
	}

	public void setPromotionTypeId(int promotionTypeId) {
		this.promotionTypeId = promotionTypeId;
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

	public ArrayList<CategoryTypeId> getBusinessTypeIds() {
		return businessTypeIds;
	}

	public void setBusinessTypeIds(ArrayList<CategoryTypeId> businessTypeIds) {
		this.businessTypeIds = businessTypeIds;
	}

	public String getFacebookUrl() {
		return facebookUrl;
	}

	public void setFacebookUrl(String facebookUrl) {
		this.facebookUrl = facebookUrl;
	}

	public String getTweeterUrl() {
		return tweeterUrl;
	}

	public void setTweeterUrl(String tweeterUrl) {
		this.tweeterUrl = tweeterUrl;
	}

	public ArrayList<FeatureId> getFeaturList() {
		return featurList;
	}

	public void setFeaturList(ArrayList<FeatureId> featurList) {
		this.featurList = featurList;
	}

	public ArrayList<ImageUrl> getImages() {
		return images;
	}

	public void setImages(ArrayList<ImageUrl> images) {
		this.images = images;
	}

	public int getIsSponsor() {
		return isSponsor;
	}

	public void setIsSponsor(int isSponsor) {
		this.isSponsor = isSponsor;
	}

	public int getTotalFavorite() {
		return totalFavorite;
	}

	public void setTotalFavorite(int totalFavorite) {
		this.totalFavorite = totalFavorite;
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

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	@Override
	public String toString() {
		// A new Gson is built on each call, and the output includes the nested lists and the
		// app-side fields as well as the feed fields.
		Gson g = new Gson();
		return g.toJson(this);
	}

	// COLUMN NAMES
	public static final String TABLE_NAME = "BusinessTable";
	/**
	 * Column names differ from the JSON keys; for example the JSON key "packgeID" is stored under
	 * "PromotionId" and "totalfavourite" under "TotalFavourite".
	 */
	public static final String COLUMN_NAME_BUSINESS_ID = "BusinessId";
	public static final String COLUMN_NAME_BUSINESS_NAME = "BusinessName";
	public static final String COLUMN_NAME_BUSINESS_ADDRESS = "BusinessAddress";
	public static final String COLUMN_NAME_ISLAND_ID = "IslandId";
	public static final String COLUMN_NAME_PHONE = "Phone";
	public static final String COLUMN_NAME_WEB_URL = "WebUrl";
	public static final String COLUMN_NAME_DESCRIPTION = "Description";
	public static final String COLUMN_NAME_LATITUDE = "Latitude";
	public static final String COLUMN_NAME_LONGITUDE = "Longitude";
	public static final String COLUMN_NAME_IS_FEATURED = "IsFeatured";
	public static final String COLUMN_NAME_PROMOTION_ID = "PromotionId";
	public static final String COLUMN_NAME_IS_SPONSOR = "isSponsor";
	public static final String COLUMN_NAME_TOTAL_FAVORITE = "TotalFavourite";
	public static final String COLUMN_NAME_ICON_URL = "IconUrl";
	public static final String COLUMN_NAME_CITY = "City";
	public static final String COLUMN_NAME_CATEGORY_ID = "CategoryId";
	public static final String COLUMN_NAME_FACEBOOK_URL = "FacebookUrl";
	public static final String COLUMN_NAME_TWEETER_URL = "TweeterUrl";

	/**
	 * Ascending by distance, so sorting puts the nearest first: 2.5 against 4.0 gives -1, and
	 * equal distances give 0. A NaN distance makes both tests false, so it compares as equal to
	 * everything.
	 */
	public int compareTo(BusinessTable anotherInstance) {
		return distance > anotherInstance.distance ? 1 : (distance < anotherInstance.distance ? -1
				: 0);
	}
}
