/*
 * Holds a user's local id, social-network id, network type, full name and picture URL, each paired
 * with a string constant naming it for "UserTable". It has no Gson annotations, and values pass
 * through plain setters unchanged.
 */
package com.norvira.dbholder;

public class UserTable {
	
	
	/**
	 * These are the values socialMediaType is meant to hold; a new instance holds 0, which matches
	 * neither, until setSocialMediaType is called.
	 */
	public static final int SOCIAL_TYPE_FACEBOOK = 1;
	public static final int SOCIAL_TYPE_TWEETER = 2;
	
	
	public static final String TABLE_NAME = "UserTable";
	
	public static final String COLUMN_NAME_ID = "UserId";
	private int id;
	
	public static final String COLUMN_NAME_USER_SOCIAL_ID = "UserSocialId";
	/**
	 * Kept as a String, unlike the int id, so the social network's id is stored verbatim.
	 */
	private String userSocialId;
	
	public static final String COLUMN_NAME_SOCIAL_MENDIA_TYPE = "SocialMediaType";
	private int socialMediaType;
	
	public static final String COLUMN_NAME_USER_FULL_NAME = "UserFullName";
	private String userFullName;
	
	public static final String COLUMN_NAME_PROFILE_PIC_URL = "ProfilePicUrl";
	private String userProPicUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	
	public String getUserSocialId() {
		return userSocialId;
	}

	public void setUserSocialId(String userSocialId) {
		this.userSocialId = userSocialId;
	}

	public int getSocialMediaType() {
		return socialMediaType;
	}

	public void setSocialMediaType(int socialMediaType) {
		this.socialMediaType = socialMediaType;
	}

	public String getUserFullName() {
		return userFullName;
	}

	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}

	public String getUserProPicUrl() {
		return userProPicUrl;
	}

	public void setUserProPicUrl(String userProPicUrl) {
		this.userProPicUrl = userProPicUrl;
	}
	
	
}
