/*
 * Turns a country-list JSON response into CountryInfo objects in AllCountry and stores its status
 * in AppConstant.status, following the same steps as the city parser.
 */
package com.norvira.parser;

import android.content.Context;

import com.norvira.holder.AllCountry;
import com.norvira.model.CountryInfo;
import com.norvira.utils.AppConstant;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryParser {
	public static boolean connect(Context con, String result) throws JSONException, IOException {
		boolean b = true;
		
		// This runs before the length check, so even an empty response leaves no countries from an
		// earlier call.
		AllCountry.removeAll();
		if (result.length()<1 ) {
		b = false;
			 
	} else {
		JSONObject json_ob = new JSONObject(result);	
		AppConstant.status = json_ob.optString("status");
		
		// " 1 " also passes, because the value is trimmed and compared without regard to case.
		if (AppConstant.status.toString().trim().equalsIgnoreCase("1")) {
			JSONArray jsonarray = json_ob.optJSONArray("result");

			for ( int i = 0; i < jsonarray.length( ); i++ ) {
				
					CountryInfo cn = new CountryInfo( );
				 
				JSONObject jsonHolder = jsonarray.optJSONObject(i);
				cn.setCountryId(jsonHolder.optString("id"));
				cn.setCountryName(jsonHolder.optString("name"));
				
				AllCountry.addOneCountry(cn);
				

			}

		} else {
			AppConstant.status = json_ob.optString("status");
			
			
		}
	}
		return b;
	}

}
