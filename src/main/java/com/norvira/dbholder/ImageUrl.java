/*
 * Read-only holder for one image path, set only by Gson from the key image.
 */
package com.norvira.dbholder;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the image list of a business or event. The path is relative to base_url.
 */
public class ImageUrl {

	@SerializedName("image")
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

}
