/*
 * Turns a city-list JSON response into CityInfo objects in AllCityInfo and stores the response
 * status in AppConstant.status. The holder is cleared first, so it ends up with only this
 * response's cities, or none.
 */
package com.norvira.parser;

import android.content.Context;

import com.norvira.holder.AllCityInfo;
import com.norvira.model.CityInfo;
import com.norvira.utils.AppConstant;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityParser {
	public static boolean connect(Context con, String result) throws JSONException, IOException {
		boolean b = true;
		AllCityInfo.removeAllCityInfo();
		
		// Empty text returns false without parsing. Any other text returns true even when status
		// is not 1, so callers must check AppConstant.status.
		if (result.length()<1 ) {
		b = false;
			 
	} else {
		JSONObject json_ob = new JSONObject(result);	
		AppConstant.status = json_ob.optString("status");
		
		if (AppConstant.status.toString().trim().equalsIgnoreCase("1")) {
			JSONArray jsonarray = json_ob.optJSONArray("result");

			for ( int i = 0; i < jsonarray.length( ); i++ ) {
				
				CityInfo cn = new CityInfo( );
				 
				JSONObject jsonHolder = jsonarray.optJSONObject(i);
				cn.setCityId(jsonHolder.optString("id"));
				cn.setCityName(jsonHolder.optString("name"));
				cn.setCountryId(jsonHolder.optString("country_id"));
				
				AllCityInfo.addOneCityInfo(cn);
				

			}

		} else {
			AppConstant.status = json_ob.optString("status");
			
			
		}
	}
		return b;
	}

}
