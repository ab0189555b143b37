/*
 * Holds one coupon record that Gson fills from JSON using the @SerializedName keys, together with
 * the literal table and column names for the SQLite table "CoupnTable". The validity dates,
 * coordinates and upload date are kept as raw strings with no parsing or checking in this class.
 * isMyCoupon is app-side state with no annotation and starts out false.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

public class CouponTable {

	/**
	 * Column names are literal strings, spelled "Coupn" as stored, so changing one changes which
	 * column is read or written.
	 */
	public static final String COLUMN_NAME_COUPN_ID = "CoupnId";
	public static final String COLUMN_NAME_COUPN_NAME = "CoupnName";
	public static final String COLUMN_NAME_DESCRIPTION = "Description";
	public static final String COLUMN_NAME_ADDRESS = "Address";
	public static final String COLUMN_NAME_LATITUDE = "Latitude";
	public static final String COLUMN_NAME_LONGITUDE = "Longitude";
	public static final String COLUMN_NAME_ISLAND_ID = "IslandId";
	public static final String COLUMN_NAME_PHONE = "Phone";
	public static final String COLUMN_NAME_WEB_URL = "WebUrl";
	public static final String COLUMN_NAME_OFFERS = "Offers";
	public static final String COLUMN_NAME_VALID_FROM = "ValidFrom";
	/**
	 * Starts with a lower-case letter, unlike the other columns, and must match the stored column
	 * exactly.
	 */
	public static final String COLUMN_NAME_VALID_TILL = "validTill";
	public static final String COLUMN_NAME_BUSINESS_ID = "BusinessId";
	public static final String COLUMN_NAME_CITY = "City";
	public static final String COLUMN_NAME_COUPON_TYPE = "CouponType";
	public static final String COLUMN_NAME_CATEGORY_ID = "CategoryId";

	public static final String TABLE_NAME = "CoupnTable";

	@SerializedName("id")
	private int id;

	/**
	 * The JSON key "name" maps to the field spelled couponeName.
	 */
	@SerializedName("name")
	private String couponeName;

	@SerializedName("offer")
	private String offers;

	@SerializedName("description")
	private String description;

	@SerializedName("website")
	private String webUrl;

	@SerializedName("phone")
	private String phone;

	@SerializedName("address")
	private String address;

	@SerializedName("lat")
	private String latitude;

	/**
	 * Mapped from "long" because that word cannot name a Java field.
	 */
	@SerializedName("long")
	private String longitude;

	/**
	 * Stored exactly as the feed sends it; no date format is enforced here.
	 */
	@SerializedName("valid_from")
	private String validFrom;

	@SerializedName("valid_till")
	private String validTill;

	@SerializedName("islandID")
	private int islandId;

	@SerializedName("businessID")
	private int businessId;

	@SerializedName("city")
	private String city;

	@SerializedName("coupon_type")
	private int couponType;

	@SerializedName("categoryID")
	private int categoryId;

	/**
	 * The keys "uploded_date" and "uploded_by" are spelled as the feed sends them, and no
	 * COLUMN_NAME constant above names either one.
	 */
	@SerializedName("uploded_date")
	private String uplodedDate;

	@SerializedName("uploded_by")
	private int uploded_by;

	/**
	 * Not annotated, so Gson uses the field name; it stays false unless setMyCoupon is called or
	 * the JSON has a matching isMyCoupon key.
	 */
	private boolean isMyCoupon = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCouponeName() {
		return couponeName;
	}

	public void setCouponeName(String couponeName) {
		this.couponeName = couponeName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getOffers() {
		return offers;
	}

	public void setOffers(String offers) {
		this.offers = offers;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}

	public String getValidTill() {
		return validTill;
	}

	public void setValidTill(String validTill) {
		this.validTill = validTill;
	}

	public int getBusinessId() {
		return businessId;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	/**
	 * The getter keeps the underscore of its field, uploded_by, and returns that value unchanged.
	 */
	public int getUploded_by() {
		return uploded_by;
	}

	public void setUploded_by(int uploded_by) {
		this.uploded_by = uploded_by;
	}

	public String getUplodedDate() {
		return uplodedDate;
	}

	public void setUplodedDate(String uplodedDate) {
		this.uplodedDate = uplodedDate;
	}

	public boolean isMyCoupon() {
		return isMyCoupon;
	}

	public void setMyCoupon(boolean isMyCoupon) {
		this.isMyCoupon = isMyCoupon;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

}
