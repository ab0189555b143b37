/*
 * Builds every backend address by appending a path and a query to BASE_URL. Query values pass
 * through encode, which turns null into an empty value and URL-encodes the rest as UTF-8, so a
 * space becomes + and & becomes %26. objectQuery supplies the user, object and type parameters
 * shared by the favourite and itinerary add and remove calls. BASE_URL is read once when the class
 * loads and is public and not final, so assigning it changes every address built afterwards.
 */
package com.norvira.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses of the backend. Every path hangs off BASE_URL, which is read from the system property
 * "norvira.server" (default http://localhost:8321/), so it always points at a server on this
 * machine. Query values are URL-encoded here.
 */
public class AllURL {

	/**
	 * When the system property is set, its value replaces the default. It must end with a slash,
	 * because paths are appended directly; without one the path is glued to the host or port.
	 */
	public static String BASE_URL = System.getProperty("norvira.server", "http://localhost:8321/");

	private static String encode(String value) {
		// Null becomes an empty parameter, so a missing user id gives "user_id=" rather than
		// "user_id=null".
		if (value == null) {
			return "";
		}
		// UTF-8 is always supported by the JVM, so the catch only satisfies the checked exception;
		// it would return the raw text.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Example: user 7, object 12 and type "business" give
	 * ?user_id=7&object_id=12&object_type=business.
	 */
	private static String objectQuery(String userId, String objectId, String objectType) {
		return "?user_id=" + encode(userId) + "&object_id=" + encode(objectId) + "&object_type=" + encode(objectType);
	}

	public static String getAllDataUrl() {
		return BASE_URL + "api/all_data";
	}

	public static String getAllUserDataUrl(String userId) {
		return BASE_URL + "api/all_user_data?user_id=" + encode(userId);
	}

	/**
	 * The name is encoded too, so a name with a space such as "a b" is sent as a+b.
	 */
	public static String getSocialLoginUrl(String socialId, String userName, String loginType) {
		return BASE_URL + "api/social_login?social_id=" + encode(socialId) + "&name=" + encode(userName)
				+ "&type=" + encode(loginType);
	}

	public static String getAboutAppUrl() {
		return BASE_URL + "api/about";
	}

	public static String getBusinessCategoryListUrl() {
		return BASE_URL + "api/business_category_list";
	}

	public static String getBusinessTypeListUrl() {
		return BASE_URL + "api/business_type_list";
	}

	public static String getFeaturesListUrl() {
		return BASE_URL + "api/feature_list";
	}

	public static String getIslandListUrl() {
		return BASE_URL + "api/island_list";
	}

	public static String getGetBusinessListUrl() {
		return BASE_URL + "api/business_list";
	}

	public static String getEventCategoryListUrl() {
		return BASE_URL + "api/event_category_list";
	}

	public static String getEventListUrl() {
		return BASE_URL + "api/event_list";
	}

	public static String getCouponListUrl() {
		return BASE_URL + "api/coupon_list";
	}

	public static String getSuggestedItineraryListUrl() {
		return BASE_URL + "api/suggested_itinerary_list";
	}

	public static String getSuggestedItineraryTypeListUrl() {
		return BASE_URL + "api/suggested_itinerary_type_list";
	}

	public static String getExploreListUrl() {
		return BASE_URL + "api/explore_list";
	}

	public static String getExploreBusinessListUrl() {
		return BASE_URL + "api/explore_business_list";
	}

	public static String getExploreSlideList() {
		return BASE_URL + "api/explore_slide_list";
	}

	public static String geteSlideListUrl() {
		return BASE_URL + "api/slide_list";
	}

	public static String getMyItineraryListUrl(String userId) {
		return BASE_URL + "api/my_itinerary_list?user_id=" + encode(userId);
	}

	public static String getMyCouponListUrl(String userId) {
		return BASE_URL + "api/my_coupon_list?user_id=" + encode(userId);
	}

	public static String getMyFavListUrl(String userId) {
		return BASE_URL + "api/my_favorite_list?user_id=" + encode(userId);
	}

	public static String getAddToMyFavUrl(String userId, String objectId, String objectType) {
		return BASE_URL + "api/add_favorite" + objectQuery(userId, objectId, objectType);
	}

	public static String getRemoveMyFavUrl(String userId, String objectId, String objectType) {
		return BASE_URL + "api/remove_favorite" + objectQuery(userId, objectId, objectType);
	}

	public static String getSaveToMyItineraryUrl(String userId, String objectId, String objectType) {
		return BASE_URL + "api/add_itinerary" + objectQuery(userId, objectId, objectType);
	}

	public static String getRemoveFromoMyItineraryUrl(String userId, String objectId, String objectType) {
		return BASE_URL + "api/remove_itinerary" + objectQuery(userId, objectId, objectType);
	}

	public static String getAddToMyCouponUrl(String userId, String couponId) {
		return BASE_URL + "api/add_coupon?user_id=" + encode(userId) + "&coupon_id=" + encode(couponId);
	}

	public static String getRemoveMyCouponUrl(String userId, String couponId) {
		return BASE_URL + "api/remove_coupon?user_id=" + encode(userId) + "&coupon_id=" + encode(couponId);
	}

	/** POST target; the body carries the form field "dataarray". */
	public static String getAddAllToItineraryUrl() {
		return BASE_URL + "api/add_all_itinerary";
	}

	public static String getGCMRegUrl(String regId) {
		return BASE_URL + "api/gcm_register?reg_id=" + encode(regId);
	}

	/**
	 * The longitude goes out under the parameter name lon, not lng.
	 */
	public static String getWeatherUrl(String lat, String lng) {
		return BASE_URL + "api/weather?lat=" + encode(lat) + "&lon=" + encode(lng);
	}

	/** Directions as XML, see GMapV2GetRouteDirection. */
	public static String getDirectionUrl(double fromLat, double fromLng, double toLat, double toLng, String mode) {
		// Each pair is joined before encoding, so the comma becomes %2C: 1.5 and 2.0 give
		// origin=1.5%2C2.0. Doubles are printed through string concatenation, so very small values
		// such as 0.0001 appear as 1.0E-4.
		return BASE_URL + "api/directions?origin=" + encode(fromLat + "," + fromLng) + "&destination="
				+ encode(toLat + "," + toLng) + "&mode=" + encode(mode);
	}
}
