/*
 * Holds a promotion type's id and name, with constants that name the table "PromotionTypeTable",
 * not the class name, and its two values. It has no Gson annotations, and its getters and setters
 * store values unchanged.
 */
package com.norvira.dbholder;

public class PromotionTable {

	public static final String TABLE_NAME = "PromotionTypeTable";
	
	public static final String COLUMN_NAME_PROMOTION_TYPE_ID = "PromotionTypeId";
	private int id;
	
	public static final String COLUMN_NAME_PROMOTION_TYPE_NAME = "PromotionTypeName";
	private String promosstionTypeName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPromosstionTypeName() {
		return promosstionTypeName;
	}

	public void setPromosstionTypeName(String promosstionTypeName) {
		this.promosstionTypeName = promosstionTypeName;
	}
	
	
}
