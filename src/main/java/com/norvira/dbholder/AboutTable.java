/*
 * Holds the about page content as Gson reads it from the JSON keys named in the annotations. The
 * same object is written to the local table and read back from it. Getters and setters pass values
 * through with no checks. Any key missing from the JSON leaves its field null, or 0 for id.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * The about page texts and links, filled by Gson inside AboutAppResp and stored as the single
 * row of the local AboutTable.
 */
public class AboutTable {

	/**
	 * 0 after parsing means the key was absent.
	 */
	@SerializedName("id")
	private int id;

	/**
	 * Both texts may hold HTML; AboutActivity shows them through Html.fromHtml.
	 */
	@SerializedName("about_app")
	private String aboutAppText;

	@SerializedName("about_island")
	private String aboutIslandText;

	/**
	 * Both links and the email address are kept exactly as sent, with no checking of their form.
	 */
	@SerializedName("instagram")
	private String instagramUrl;

	@SerializedName("facebook")
	private String facebookUrl;

	@SerializedName("email")
	private String email;

	@SerializedName("type")
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAboutAppText() {
		return aboutAppText;
	}

	public void setAboutAppText(String aboutAppText) {
		this.aboutAppText = aboutAppText;
	}

	public String getAboutIslandText() {
		return aboutIslandText;
	}

	public void setAboutIslandText(String aboutIslandText) {
		this.aboutIslandText = aboutIslandText;
	}

	public String getInstagramUrl() {
		return instagramUrl;
	}

	public void setInstagramUrl(String instagramUrl) {
		this.instagramUrl = instagramUrl;
	}

	public String getFacebookUrl() {
		return facebookUrl;
	}

	public void setFacebookUrl(String facebookUrl) {
		this.facebookUrl = facebookUrl;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
