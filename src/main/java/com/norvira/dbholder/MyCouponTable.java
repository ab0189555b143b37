/*
 * Read-only after parsing: Gson fills id, couponId and userId from the keys id, couponID and
 * userID, and there are no setters.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * One coupon saved by the user, from user_coupon_list. Stored in the local MyCouponTable.
 */
public class MyCouponTable {

	@SerializedName("id")
	private int id;

	@SerializedName("couponID")
	private int couponId;

	@SerializedName("userID")
	private int userId;

	public int getId() {
		return id;
	}

	public int getCouponId() {
		return couponId;
	}

	public int getUserId() {
		return userId;
	}

}
