/*
 * Draws a driving route on a Google map from the user's position to a destination passed in the
 * intent. onCreate prepares the map, then loadRoutData chooses the start point and reads the
 * destination extras. The start is the GPS fix, replaced by a fixed default when no location is
 * available or the geocoded country differs. loadRoutData then runs GetRouteTask, which fetches
 * the directions document in the background. On the UI thread the task draws the line and two
 * markers and fits the camera to both points. refreshMap repeats the load after network checks,
 * and showDirectionInGoogleMap passes the same two points to an external maps view.
 */
package com.norvira;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.zenbetra.utils.geolocation.GPSTracker;
import com.zenbetra.utils.network.NetInfo;
import com.norvira.utils.AnalyticsTracker;
import com.norvira.utils.BusyDialog;
import com.norvira.utils.GMapV2GetRouteDirection;
import com.norvira.utils.SharedPreferencesHelper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Document;

public class DirectionActivity extends Activity 
{
	Context context;
	/**
	 * Set by loadRoutData and read by the route task and by showDirectionInGoogleMap.
	 */
	LatLng fromPosition,toPosition;
	MarkerOptions markerOptions;
	GMapV2GetRouteDirection v2GetRouteDirection; 
	/**
	 * Written in doInBackground and read in onPostExecute.
	 */
	Document document;
	BusyDialog busyDialog;
	
	
	
	private GoogleMap googleMap;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_direction);
		context=this;
		AnalyticsTracker.sendTrackData(this, R.string.analytics_directoin_map_page);
		initilizeMap();
		loadRoutData();
	}
	
	/**
	 * Toggles between satellite and terrain; any other map type is left unchanged, and with no map
	 * it does nothing.
	 */
	public void changeMapType(View v)
	{
		if(googleMap!=null)
		{
			int type=googleMap.getMapType();
			if(type==GoogleMap.MAP_TYPE_SATELLITE)
				googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			else if(type==GoogleMap.MAP_TYPE_TERRAIN)
				googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initilizeMap() 
	{
		// Builds the map only once. If getMap returns null, googleMap stays null, and later
		// drawing and type changes are skipped.
		if (googleMap == null) 
		{
			googleMap = ((MapFragment) getFragmentManager().
					findFragmentById(R.id.map)).getMap();
			if (googleMap != null)
			{
				googleMap.clear();
				// Starting in satellite mode makes the first changeMapType tap switch to terrain.
				googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				googleMap.getUiSettings().setZoomControlsEnabled(true);
				googleMap.getUiSettings().setMyLocationButtonEnabled(true);
				googleMap.getUiSettings().setCompassEnabled(true);
				googleMap.getUiSettings().setRotateGesturesEnabled(true);
				googleMap.getUiSettings().setZoomGesturesEnabled(true);
			}

			// check if map is created successfully or not
			if (googleMap == null) 
			{
				Toast.makeText(getApplicationContext(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	
	private void loadRoutData()
	{
		double sLat;
		double sLng;
		GPSTracker gps=new GPSTracker(context);
		if(gps.canGetLocation())
		{
			sLat=gps.getLatitude();
			sLng=gps.getLongitude();
			try 
			{
				// Up to two addresses are requested, but only the first one's country code is
				// checked.
				List<Address> addressList = new Geocoder(context, Locale.getDefault()).getFromLocation(sLat, sLng, 2);
				if (addressList != null && addressList.size() > 0)
				{
					String lastCountry = addressList.get(0).getCountryCode();
					// outside the Bahamas: start from the default position
					if (!"BS".equalsIgnoreCase(lastCountry)) 
					{
		    			// A position whose country code is not "BS", or that has none, is replaced
		    			// with the default start. If the lookup throws, the GPS position is kept.
		    			sLat = 25.043992;
		    			sLng = -77.465655;
					}
				}
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			sLat = 25.043992;
 			sLng = -77.465655;
		}
		
		// Without these extras, the destination falls back to fixed coordinates.
		double dLat=getIntent().getDoubleExtra("DestLat", 24.742994);
		double dLng=getIntent().getDoubleExtra("DestLng", -76.780275);
		fromPosition=new LatLng(sLat,sLng);
        toPosition=new LatLng(dLat,dLng);
        
        v2GetRouteDirection=new GMapV2GetRouteDirection();
        GetRouteTask getRoute = new GetRouteTask();
        // Each call starts a new task, so the route fetch runs off the UI thread.
        getRoute.execute();
	}
	
	public void backBtn(View v)
	{
		finish();
	}
	
	/**
	 * With Wi-Fi-only mode on and no Wi-Fi, this only shows a toast and stops; no dialog opens.
	 */
	public void refreshMap(View v)
	{
		if(!NetInfo.isOnline(context))
		{
			Toast.makeText(context, "No Internet connection", Toast.LENGTH_SHORT).show();
			return;
		}
		if(SharedPreferencesHelper.getUpdateOverWifiShare(context))
		{
			if(!NetInfo.isWIFI(context))
			{
				Toast.makeText(context, R.string.UpdateOverWifiOnly, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if(!NetInfo.isWIFI(context) && SharedPreferencesHelper.getNotifyOnCellNetworkShare(context))
			Toast.makeText(context, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_SHORT).show();
		loadRoutData();
	}
	
	public void showDirectionInGoogleMap(View v)
	{
		// Builds a maps URL with saddr and daddr as "latitude,longitude" pairs. Both positions
		// must already be set by loadRoutData.
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + fromPosition.latitude + ","+ fromPosition.longitude +
							"&daddr=" + toPosition.latitude + "," + toPosition.longitude));

		startActivity(intent);
	}
	
	
	private class GetRouteTask extends AsyncTask<String, Void, String> 
	{
		String response = "";
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// The busy dialog is shown on the UI thread before the background fetch begins.
			busyDialog = new BusyDialog(context, true, false);
			busyDialog.show();
		}
		@Override
		protected String doInBackground(String... params)
		{
			// The "driving" mode string selects driving directions; the document is kept for
			// onPostExecute to decode.
			document= v2GetRouteDirection.getDocument(fromPosition, toPosition, "driving");
            response = "Success";
			return response;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			// Clearing first stops a refresh from stacking a second route and second markers on
			// the old ones. Without a map nothing is drawn.
			if(googleMap != null)
				googleMap.clear();
			if(googleMap != null && response.equalsIgnoreCase("Success")) 
			{
				// The line runs from the start, through every decoded point in order, to the
				// destination, so it always joins both markers.
				ArrayList<LatLng> directionPoint = v2GetRouteDirection.getDirection(document);
                PolylineOptions rectLine = new PolylineOptions().width(7).color(Color.BLUE);
                 
                rectLine.add(fromPosition);
				for (int i = 0; i < directionPoint.size(); i++) 
                {          
                    rectLine.add(directionPoint.get(i));
                }
                rectLine.add(toPosition);
                googleMap.addPolyline(rectLine);
 
                MarkerOptions startMarker = new MarkerOptions().position(fromPosition).title("Your are here");
                startMarker.draggable(true);
				startMarker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
 				googleMap.addMarker(startMarker);
 
                MarkerOptions destinationMarker = new MarkerOptions().position(toPosition).title("Your destination");
				destinationMarker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
 				googleMap.addMarker(destinationMarker);
 				
 				// The camera bounds cover just the two endpoints, padded by 150 pixels from the
 				// map edges.
 				Vector<LatLng> allp = new Vector<LatLng>();
 				allp.addElement(fromPosition);
 				allp.addElement(toPosition);
 				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				for (LatLng latLng : allp) 
				{
					builder.include(latLng);
				}
				
				LatLngBounds bounds = builder.build();
				int padding = 150;// offset from edges of the map in pixels
				CameraUpdateFactory.newLatLngBounds(bounds, padding);
				final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
				googleMap.animateCamera(cu);
			}
			// Dismissed last, so it stays up until drawing finishes, and it is dismissed even when
			// there is no map.
			if(busyDialog != null)
				busyDialog.dismis();
			}
	}
}
