/*
 * Fills AllMenuInfo with menu ids and names and AllMenuImgInfo with image records from one
 * response, after saving the status and image base address in AppConstant. Both holders are
 * cleared only when the response is non-empty; an empty string returns false and changes nothing.
 */
package com.norvira.parser;

import android.content.Context;

import com.norvira.holder.AllMenuImgInfo;
import com.norvira.holder.AllMenuInfo;
import com.norvira.model.MenuImgInfo;
import com.norvira.model.MenuInfo;
import com.norvira.utils.AppConstant;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuParser {
	 
	public static boolean connect(Context con, String response) throws JSONException,
			IOException {
		
		boolean b = true;
		if (response.length() < 1) {
			b= false;
			 
		} else {
			
			AllMenuInfo.removeAllMenuInfo();
			AllMenuImgInfo.removeAllMenuImgInfo();
			
			JSONObject json_ob = new JSONObject(response);
			// getString throws JSONException if status or image_base is missing, and by then both
			// holders are already empty.
			AppConstant.status = json_ob.getString("status");
			AppConstant.imageBaseUrl= json_ob.getString("image_base");
			
			if (AppConstant.status.toString().trim().equalsIgnoreCase("1")) {
				// On status 1, result must be an object holding both a details array and an image
				// array. Details are stored before the image array is even looked up.
				JSONObject json_ob2 = json_ob.getJSONObject("result");
				
				 JSONArray jsonarray = json_ob2.getJSONArray("details");
				 
				 for (int i = 0; i<jsonarray.length(); i++) {

						MenuInfo mInfo = new MenuInfo();
						
						JSONObject jsonHolder = jsonarray.getJSONObject(i);
						mInfo.setMenuId(jsonHolder.getString("id"));
						mInfo.setMenuName(jsonHolder.getString("name"));
						AllMenuInfo.setMenuInfo(mInfo);
						
					}
				 
				 JSONArray jsonImgArray = json_ob2.getJSONArray("image");
				 
				 for (int i = 0; i<jsonImgArray.length(); i++) {

						MenuImgInfo mImgInfo = new MenuImgInfo();
						
						JSONObject jsonHolder = jsonImgArray.getJSONObject(i);
						mImgInfo.setRandomImgId(jsonHolder.getString("id"));
						mImgInfo.setRandomImgUrl(jsonHolder.getString("url"));
						mImgInfo.setImgIcontentId(jsonHolder.getString("content_id"));
						AllMenuImgInfo.setMenuImgInfo(mImgInfo);
						
					}
				
			}

		}
		return b;
	}

}
