/*
 * Converts an explore-item response into ItemsInfo objects in AllItemsInfo and sets
 * AppConstant.status and AppConstant.imageBaseUrl from it. The holder is emptied only for
 * non-empty text, so an empty response returns false and keeps the earlier items. When status is
 * 1, the result array is walked in order and each object's fields are copied across as strings.
 */
package com.norvira.parser;

import android.content.Context;

import com.norvira.holder.AllItemsInfo;
import com.norvira.model.ItemsInfo;
import com.norvira.utils.AppConstant;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExplorerItemParser {
	
	public static boolean connect(Context con, String response) throws JSONException,
			IOException {
		
		boolean b = true;
		if (response.length() < 1) {
			b= false;
			
		} else {
			
			AllItemsInfo.removeAllItemsInfo();
			
			JSONObject json_ob = new JSONObject(response);
			AppConstant.status = json_ob.getString("status");
			AppConstant.imageBaseUrl = json_ob.getString("image_base");
			
			if (AppConstant.status.toString().trim().equalsIgnoreCase("1")) {
				JSONArray jsonarray = json_ob.getJSONArray("result");
				
				 // All sixteen keys are fetched with getString, so an item missing any one of them
				 // throws JSONException. The items before it stay stored, and lat and lng are kept
				 // as text.
				 for (int i = 0; i<jsonarray.length(); i++) {

						ItemsInfo iInfo = new ItemsInfo();
						
						JSONObject jsonHolder = jsonarray.getJSONObject(i);
						iInfo.setId(jsonHolder.getString("id"));
						iInfo.setType_id(jsonHolder.getString("type_id"));
						iInfo.setTitle(jsonHolder.getString("title"));
						iInfo.setCity(jsonHolder.getString("city"));
						iInfo.setCountry(jsonHolder.getString("country"));
						iInfo.setAddress(jsonHolder.getString("address"));
						iInfo.setPhone(jsonHolder.getString("phone"));
						iInfo.setWebsite(jsonHolder.getString("website"));
						iInfo.setLat(jsonHolder.getString("lat"));
						iInfo.setLng(jsonHolder.getString("lng"));
						iInfo.setCategory_id(jsonHolder.getString("category_id"));
						iInfo.setDescription(jsonHolder.getString("description"));
						iInfo.setCreated_by(jsonHolder.getString("created_by"));
						iInfo.setCreate_date(jsonHolder.getString("create_date"));
						iInfo.setFeatured(jsonHolder.getString("featured"));
						iInfo.setItemImgString(jsonHolder.getString("image"));
						
						AllItemsInfo.setItemsInfo(iInfo);
						
					}
				 
				
			}

		}
		return b;
	}

}
