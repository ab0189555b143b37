/*
 * Reads the explore-category response into two holders: category ids and names go to
 * AllExploreCategoryInfo and image records go to AllExplorerCategoryImgInfo, while the status and
 * image base address are saved in AppConstant. Both holders are emptied only when there is text to
 * parse, so an empty response leaves the previous lists in place and returns false.
 */
package com.norvira.parser;

import android.content.Context;

import com.norvira.holder.AllExploreCategoryInfo;
import com.norvira.holder.AllExplorerCategoryImgInfo;
import com.norvira.model.ExploreInfo;
import com.norvira.model.MenuImgInfo;
import com.norvira.utils.AppConstant;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExplorerCategoryParser {
	
	public static boolean connect(Context con, String response) throws JSONException,
			IOException {
		
		boolean b = true;
		if (response.length() < 1) {
			b= false;
			
		} else {
			
			AllExploreCategoryInfo.removeAllExploreCategoryInfo();
			AllExplorerCategoryImgInfo.removeAllExplorerCategoryImgInfo();
			
			JSONObject json_ob = new JSONObject(response);
			// getString throws JSONException when status or image_base is absent, even for a
			// failed status, so both keys must always be present.
			AppConstant.status = json_ob.getString("status");
			AppConstant.imageBaseUrl = json_ob.getString("image_base");
			
			if (AppConstant.status.toString().trim().equalsIgnoreCase("1")) {
				JSONObject json_ob2 = json_ob.getJSONObject("result");
				
				 JSONArray jsonarray = json_ob2.getJSONArray("details");
				 
				 for (int i = 0; i<jsonarray.length(); i++) {

						ExploreInfo mInfo = new ExploreInfo();
						
						JSONObject jsonHolder = jsonarray.getJSONObject(i);
						mInfo.setCategoryId(jsonHolder.getString("id"));
						mInfo.setCategoryName(jsonHolder.getString("name"));
						AllExploreCategoryInfo.setExploreCategoryInfo(mInfo);
						
					}
				 
				 // This is read after the details loop, so a missing image array throws only after
				 // the categories were already added.
				 JSONArray jsonImgArray = json_ob2.getJSONArray("image");
				 
				 for (int i = 0; i<jsonImgArray.length(); i++) {

						MenuImgInfo mImgInfo = new MenuImgInfo();
						
						JSONObject jsonHolder = jsonImgArray.getJSONObject(i);
						mImgInfo.setRandomImgId(jsonHolder.getString("id"));
						mImgInfo.setRandomImgUrl(jsonHolder.getString("url"));
						mImgInfo.setImgIcontentId(jsonHolder.getString("content_id"));
						AllExplorerCategoryImgInfo.setExplorerCategoryImgInfo(mImgInfo);
						
					}
			}

		}
		return b;
	}

}
