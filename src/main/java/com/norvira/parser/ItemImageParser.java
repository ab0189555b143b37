/*
 * Parses a bare JSON array of image records into MenuImgInfo objects in AllItemImageInfo, logging
 * each id and url. Unlike the other parsers, it reads no status field and leaves AppConstant
 * untouched.
 */
package com.norvira.parser;

import android.content.Context;
import android.util.Log;

import com.norvira.holder.AllItemImageInfo;
import com.norvira.model.MenuImgInfo;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemImageParser {
	public static boolean connect(Context con, String result) throws JSONException, IOException {
		boolean b = true;
		 
		AllItemImageInfo.removeAllItemImageInfo();
		
		if (result.length()<1 ) {
			b = false;
	   } else {
		  // The whole text must be a JSON array. An object at the top level throws JSONException
		  // after the holder has already been cleared.
		  JSONArray json_array = new JSONArray(result);	

		  for ( int i = 0; i < json_array.length( ); i++ ) {
				
				MenuImgInfo bn = new MenuImgInfo( );
				 
				JSONObject jsonHolder = json_array.getJSONObject(i);
				bn.setRandomImgId(jsonHolder.optString("id"));
				bn.setRandomImgUrl(jsonHolder.optString("url"));
				bn.setImgIcontentId(jsonHolder.optString("content_id"));
				
				Log.e("image id", ":"+jsonHolder.optString("id"));
				Log.e("image url ", ":"+jsonHolder.optString("url"));
				
				AllItemImageInfo.setItemImageInfo(bn);
				  

		    }
		}
			return b;
		}
	
	

}
