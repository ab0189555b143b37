/*
 * Shows cached businesses and events as markers on a Google map, lets the user narrow them by
 * island, type and feature, and opens a detail screen when an info window is tapped. On creation
 * the island and type spinners are filled from the local database. Two chains of asynchronous HTTP
 * calls then refresh that database: one stores categories and ends by refilling the type spinner,
 * the other stores businesses then events and ends in showMapData, which redraws the markers.
 * Spinner and filter choices query the database again and redraw through the same routine. The
 * static AppConstant.mapIndex records whether the search field is open, and the back key reads it.
 */
package com.norvira;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.zenbetra.utils.display.KeyBoardManager;
import com.zenbetra.utils.network.NetInfo;
import com.norvira.customview.OpenDialog;
import com.norvira.dbholder.CategoryTable;
import com.norvira.dbholder.DBHelper;
import com.norvira.dbholder.FeaturesTable;
import com.norvira.dbholder.IslandTable;
import com.norvira.model.BusinessListResp;
import com.norvira.model.CategoryListResp;
import com.norvira.model.EventCategoryListResp;
import com.norvira.model.EventListResp;
import com.norvira.model.IslandListResp;
import com.norvira.model.MapObject;
import com.norvira.utils.AllURL;
import com.norvira.utils.AnalyticsTracker;
import com.norvira.utils.AppConstant;
import com.norvira.utils.BusyDialog;
import com.norvira.utils.SharedPreferencesHelper;
import com.norvira.utils.TypefaceSetter;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.apache.http.Header;

public class MapActivity extends Activity implements OnClickListener {
	/**
	 * updateMapDataInUI and changeMapType skip their work while this is null.
	 */
	private GoogleMap googleMap;
	Spinner spnMapIsland, spnMapType;
	TextView areaName,txtFilterButton;
	EditText areaEt;
	ImageView areaSearch;
	RelativeLayout editTxtLayout;
	String areaEtStr;
	Context con;
	ViewGroup llFilterButton;
	ArrayList<IslandTable> islandList;
	ArrayList<CategoryTable> typeList;
	ArrayList<MapObject> mapObjectList;
	/**
	 * Maps each drawn marker to its MapObject so markerClick can find what was tapped; it is
	 * replaced on each redraw right after googleMap.clear(), so it holds only the current markers.
	 */
	HashMap<Marker, MapObject> mapMarker;
	MarkerOptions marker;
	/**
	 * Checkbox state keyed by position in featureList, which matches the dialog rows because the
	 * dialog builds its array from featureList in the same order; it lives as long as the
	 * activity, so ticks survive closing and reopening the filter dialog.
	 */
	SparseBooleanArray checkStates;
	ArrayList<FeaturesTable> featureList;
	ArrayList<Integer> selectedFeatures;
	/**
	 * Shown by loadBusinessList and dismissed by showMapData at the end of the listing chain.
	 */
	BusyDialog busyDialog;
	/**
	 * Kept in a field so the apply button's listener can dismiss it.
	 */
	Dialog dd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.area_map);
		con=this;
		// A new screen opens with its search bar closed, however the last one was left.
		AppConstant.mapIndex = 0;
		AnalyticsTracker.sendTrackData(this, R.string.analytics_map_page);
		TypefaceSetter setter = new TypefaceSetter(this,
				"fonts/Raleway-Regular.ttf");
		setter.setTypeface();
		featureList = DBHelper.getInstance(con).getFeatureInfoList();
		initUI();
		// Only the filter dialog and its adapter read this, and both run after onCreate returns.
		checkStates = new SparseBooleanArray(featureList.size());
	}

	/**
	 * Binds the views, sets up the map centred on a fixed point at zoom 5, then fills the spinners
	 * and starts the listing chain.
	 */
	private void initUI() {
		areaName = (TextView) findViewById(R.id.areaName);
		areaEt = (EditText) findViewById(R.id.areaEt);
		areaSearch = (ImageView) findViewById(R.id.areaSearch);
		editTxtLayout = (RelativeLayout) findViewById(R.id.editTxtLayout);
		spnMapIsland = (Spinner) findViewById(R.id.spnMapIsland);
		spnMapType = (Spinner) findViewById(R.id.spnMapType);
		llFilterButton = (ViewGroup) findViewById(R.id.llFilterButton);
		txtFilterButton = (TextView) findViewById(R.id.txtFilterButton);
		areaSearch.setOnClickListener(this);
		// If initilizeMap leaves googleMap null, setting the listener throws a
		// NullPointerException that is caught here, so the spinner filling and data loading below
		// still run.
		try {
			initilizeMap();
			googleMap.setOnInfoWindowClickListener(markerClick);
			LatLng latLng = new LatLng(24.742994, -76.780275);
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// showIslandList also starts the category chain, which ends in a second showTypeList; the
		// direct call below fills the type spinner from cached data without waiting for it.
		showIslandList();
		showTypeList();
		loadBusinessList();
		areaEt.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;

				// Only the keyboard's search action is handled; returning true consumes it, while
				// other actions return false so the EditText keeps its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					areaEtStr = areaEt.getText().toString().trim();
					Log.e("editTxtString", areaEtStr);
					
					// The field is cleared and the keyboard closed even when the trimmed text is
					// empty; only non-empty text opens SearchActivity with the keyword.
					areaEt.setText("");
					KeyBoardManager.closeKeyBoard(con, areaEt);
					if (!TextUtils.isEmpty(areaEtStr)) {
						Intent i = new Intent(con, SearchActivity.class);
						i.putExtra("SearchKeyword", areaEtStr);
						startActivity(i);
					}
					handled = true;
				}
				return handled;
			}
		});
	}

	/**
	 * Online it fetches islands into the database; offline it uses the cached ones. Each path ends
	 * in showIslandList, which also starts the category chain.
	 */
	private void loadIslandList() {
		busyDialog = new BusyDialog(con, false, "Load Map data...", false);
		busyDialog.show();
		if (!NetInfo.isOnline(con)) {
			showIslandList();
		} else {
			String url = AllURL.getIslandListUrl();
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] header,
						byte[] response) {
					Gson g = new Gson();
					IslandListResp islandList = IslandListResp.getInstance();
					// The response body is parsed with Gson into IslandListResp, replacing the
					// instance fetched on the line above.
					islandList = g.fromJson(new String(response),
							IslandListResp.class);
					// an empty body stores nothing, as a failure does
					if (islandList != null)
						DBHelper.getInstance(con).addIslandListToTable(
								islandList.getIslandList());
					showIslandList();
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					showIslandList();
				}
			});
		}
	}

	private void showIslandList() {
		// Rereads islands from the database and puts an entry with id -1 at position 0, which both
		// spinner listeners treat as no island filter.
		islandList = DBHelper.getInstance(con).getIslandList();
		IslandTable temp = new IslandTable();
		temp.setId(-1);
		temp.setIslandName(getResources().getString(R.string.txt_all_islands));
		islandList.add(0, temp);
		ArrayAdapter<IslandTable> islandAdapter = new ArrayAdapter<IslandTable>(
				con, android.R.layout.simple_spinner_item, islandList);
		islandAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnMapIsland.setAdapter(islandAdapter);
		spnMapIsland.setOnItemSelectedListener(islandSelect);
		// Chains into the category refresh, each path of which ends in showTypeList.
		loadBusinessTypeList();
	}

	/**
	 * Offline it skips straight to the event-category step; online it stores the fetched business
	 * categories when the body parses and moves on whether the request succeeded or failed.
	 */
	private void loadBusinessTypeList() {
		if (!NetInfo.isOnline(con)) {
			loadEventTypeList();
		} else {
			String url = AllURL.getBusinessCategoryListUrl();
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] header,
						byte[] response) {
					Gson g = new Gson();
					CategoryListResp categoryList = CategoryListResp
							.getInstance();
					categoryList = g.fromJson(new String(response),
							CategoryListResp.class);
					if (categoryList != null)
						DBHelper.getInstance(con).addCategoryListToTable(
								categoryList.getResult());
					loadEventTypeList();
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					loadEventTypeList();
				}
			});
		}
	}

	/**
	 * Same pattern for event categories, ending in showTypeList on every path.
	 */
	private void loadEventTypeList() {
		if (!NetInfo.isOnline(con)) {
			showTypeList();
		} else {
			String url = AllURL.getEventCategoryListUrl();
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] header,
						byte[] response) {
					Gson g = new Gson();
					EventCategoryListResp eventCategoryList = EventCategoryListResp
							.getInstance();
					eventCategoryList = g.fromJson(new String(response),
							EventCategoryListResp.class);
					if (eventCategoryList != null)
						DBHelper.getInstance(con).addEventCategoryListToTable(
								eventCategoryList.getEventCategoryList());
					showTypeList();
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					showTypeList();
				}
			});
		}
	}

	private void showTypeList() {
		// Position 0 is "All Types" (id -1), the last position is "Events" (id -2), and the
		// database categories sit between. With four categories the list has six entries and
		// position 5 is Events; the listeners rely on this shape by testing position 0 and
		// position < size - 1.
		typeList = DBHelper.getInstance(con).getCategoryList();
		CategoryTable allCat = new CategoryTable();
		allCat.setId(-1);
		allCat.setCategoryName("All Types");
		typeList.add(0, allCat);
		CategoryTable event=new CategoryTable();
		event.setId(-2);
		event.setCategoryName("Events");
		typeList.add(event);
		ArrayAdapter<CategoryTable> typeAdapter = new ArrayAdapter<CategoryTable>(
				con, android.R.layout.simple_spinner_dropdown_item, typeList);
		typeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnMapType.setAdapter(typeAdapter);
		spnMapType.setOnItemSelectedListener(typeSelect);
	}

	/**
	 * Starts the listing chain. Offline it goes straight to loadEventList. With the Wi-Fi-only
	 * preference set and no Wi-Fi, it skips the fetch and shows the Wi-Fi warning; otherwise it
	 * fetches, and on a cell network with the notify preference on it also shows a toast.
	 */
	private void loadBusinessList() {
		// The dialog stays up until showMapData closes it at the end of the chain.
		busyDialog = new BusyDialog(con, false, "Loading Map Listings", false);
		busyDialog.show();

		if (!NetInfo.isOnline(con)) {
			loadEventList();
		} else {
			if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
				if (NetInfo.isWIFI(con)) {
					loadBusinessListFromServer();
				} else {
					loadEventList();
					OpenDialog.openWifiWarnignDialog(con);
				}
			} else {
				loadBusinessListFromServer();
				if (!NetInfo.isWIFI(con)
						&& SharedPreferencesHelper
								.getNotifyOnCellNetworkShare(con)) {
					Toast.makeText(con,
							R.string.notify_msg_for_cell_netowrk,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Stores the business list when the body parses, then goes on to loadEventList after success
	 * and after failure alike, so a failed request still ends in a redraw from cached data.
	 */
	private void loadBusinessListFromServer() {
		String url = AllURL.getGetBusinessListUrl();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] response) {
				Gson g = new Gson();
				BusinessListResp businessList = BusinessListResp.getInstance();
				businessList = g.fromJson(new String(response), BusinessListResp.class);
				if (businessList != null)
					DBHelper.getInstance(con).addBusinessListToTable(
							businessList.getBusinessList());
				loadEventList();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				loadEventList();
			}
		});
	}

	/**
	 * Applies the same network and preference checks as loadBusinessList to the event fetch; every
	 * branch ends in showMapData, directly or from the request callbacks.
	 */
	private void loadEventList() {
		if (!NetInfo.isOnline(con)) {
			showMapData();
		} else {
			if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
				if (NetInfo.isWIFI(con)) {
					loadEventListFromServer();
				} else {
					OpenDialog.openWifiWarnignDialog(con);
					showMapData();
				}
			} else {
				loadEventListFromServer();
				if (!NetInfo.isWIFI(con)
						&& SharedPreferencesHelper
								.getNotifyOnCellNetworkShare(con)) {
					Toast.makeText(con,
							R.string.notify_msg_for_cell_netowrk,
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}

	private void loadEventListFromServer() {
		String url = AllURL.getEventListUrl();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header,
					byte[] response) {
				Gson g = new Gson();
				EventListResp eventList = EventListResp.getInstance();
				eventList = g.fromJson(new String(response),
						EventListResp.class);
				if (eventList != null)
					DBHelper.getInstance(con).addEventListToTable(
							eventList.getEventList());
				showMapData();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				showMapData();
			}
		});
	}

	/**
	 * Closes the busy dialog and redraws with every stored map object, whatever the spinners
	 * currently select.
	 */
	private void showMapData() {
		if (busyDialog != null)
			busyDialog.dismis();
		mapObjectList = DBHelper.getInstance(con).getMapObject();
		updateMapDataInUI();
	}

	/**
	 * Replaces all markers with one per entry in mapObjectList, records each in mapMarker, then
	 * moves the camera to frame them.
	 */
	private void updateMapDataInUI() {
		// Without a map there are no markers to draw.
		if (mapObjectList != null && googleMap != null) {
			googleMap.clear();
			mapMarker = new HashMap<Marker, MapObject>();
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (int i = 0; i < mapObjectList.size(); i++) {
				LatLng currentPosition = new LatLng(mapObjectList.get(i)
						.getLatitude(), mapObjectList.get(i).getLongitude());
				// The icon is chosen in order: an explore object wins, then an event (object type
				// 2), then the category id; a category with no case here keeps this default
				// marker.
				BitmapDescriptor markerIcon = BitmapDescriptorFactory.defaultMarker();
				if(mapObjectList.get(i).isExplore()){
					markerIcon=BitmapDescriptorFactory.fromResource(R.drawable.lill_icon);
				}else if(mapObjectList.get(i).getObjectTypeId() == 2){ //It's event
					markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.explor_event);
				}
				else if (mapObjectList.get(i).getCategoryId() == 1) {
					markerIcon=BitmapDescriptorFactory.fromResource(R.drawable.explor_eat);
				} else if (mapObjectList.get(i).getCategoryId() == 4) {
					markerIcon=BitmapDescriptorFactory.fromResource(R.drawable.explor_play);
				} else if (mapObjectList.get(i).getCategoryId() == 5) {
					// For category 5 the first type id picks a service icon, falling back to
					// explor_explor when it matches no case; an object with no type ids gets an
					// azure default marker. Example: a first type id of 48 draws service_icon_atm.
					if(mapObjectList.get(i).getTypeIds()!=null&&mapObjectList.get(i).getTypeIds().size()>0){
						// Integer.parseInt takes text, so the type id is parsed to an int before
						// the comparisons below.
						int typeId=Integer.parseInt(mapObjectList.get(i).getTypeIds().get(0).getId());
						int iconRes=R.drawable.explor_explor;
						if(typeId==48){
							iconRes=R.drawable.service_icon_atm;
						}else if(typeId==51){
							iconRes=R.drawable.service_icon_airports;
						}else if(typeId==50){
							iconRes=R.drawable.service_icon_banks;
						}else if(typeId==75){
							iconRes=R.drawable.service_icon_beers_and_liquirs;
						}else if(typeId==74){
							iconRes=R.drawable.service_icon_bus_stops;
						}else if(typeId==49){
							iconRes=R.drawable.service_icon_car_rentals;
						}else if(typeId==73){
							iconRes=R.drawable.service_icon_car_repairs;
						}else if(typeId==72){
							iconRes=R.drawable.service_icon_convenience_stors;
						}else if(typeId==71){
							iconRes=R.drawable.service_icon_fitness_clubs;
						}else if(typeId==70){
							iconRes=R.drawable.service_icon_gas_stations;
						}else if(typeId==61){
							iconRes=R.drawable.service_icon_hair_salons;
						}else if(typeId==52){
							iconRes=R.drawable.service_icon_hospitals;
						}else if(typeId==62){
							iconRes=R.drawable.service_icon_movie_theatres;
						}else if(typeId==63){
							iconRes=R.drawable.service_icon_pharmacies;
						}else if(typeId==64){
							iconRes=R.drawable.service_icon_place_of_worship;
						}else if(typeId==65){
							iconRes=R.drawable.service_icon_post_offices;
						}else if(typeId==66){
							iconRes=R.drawable.service_icon_supermarkets;
						}else if(typeId==67){
							iconRes=R.drawable.service_icon_taxis;
						}else if(typeId==68){
							iconRes=R.drawable.service_icon_vetenari_cares;
						}else if(typeId==69){
							iconRes=R.drawable.service_icon_walk_in_clinic;
						}else if(typeId==46){
							iconRes=R.drawable.service_icon_real_estate;
						}
						markerIcon=BitmapDescriptorFactory.fromResource(iconRes);
					}else{
						markerIcon=BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE);
					}
				} else if (mapObjectList.get(i).getCategoryId() == 2) {
					markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.explor_shop);
				} else if (mapObjectList.get(i).getCategoryId() == 3) {
					markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.explor_stay);
				}

				Marker m = googleMap.addMarker(new MarkerOptions()
						.position(currentPosition)
						.icon(markerIcon)
						.title(mapObjectList.get(i).getObjectName()));
				mapMarker.put(m, mapObjectList.get(i));
				// Every position feeds the bounds builder so the camera can frame all markers
				// together.
				builder.include(currentPosition);
			}
			try {
				// With an empty list build() throws IllegalStateException, which the catch
				// absorbs, leaving the camera where it was.
				LatLngBounds bounds = builder.build();
				int padding = 150; // offset from edges of the map in pixels
				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
				// A single point gives bounds with no extent, so one object instead zooms to level
				// 14 on its own position.
				if(mapObjectList.size()==1){
					cu=CameraUpdateFactory.newLatLngZoom(new LatLng(mapObjectList.get(0)
							.getLatitude(), mapObjectList.get(0).getLongitude()), 14.0f);
				}
				googleMap.animateCamera(cu);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * function to load map. If map is not created it will create it for you
	 * */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initilizeMap() {
		// Setup runs only while no map is held. The map fragment can return null here, and then
		// only the toast below shows; the callers' null checks handle the rest.
		if (googleMap == null) {
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
			if (googleMap != null) {
				googleMap.clear();
				// Satellite is the starting type, the one changeMapType toggles from.
				googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				googleMap.getUiSettings().setZoomControlsEnabled(true);
				googleMap.getUiSettings().setMyLocationButtonEnabled(true);
				googleMap.getUiSettings().setCompassEnabled(true);
				googleMap.getUiSettings().setRotateGesturesEnabled(true);
				googleMap.getUiSettings().setZoomGesturesEnabled(true);
			}
			// check if map is created successfully or not
			if (googleMap == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Switches between satellite and terrain; any other map type is left unchanged. It takes the
	 * clicked View, the signature Android uses for onClick handlers named in a layout.
	 */
	public void changeMapType(View v) {
		if (googleMap != null) {
			int mapType = googleMap.getMapType();
			if (mapType == GoogleMap.MAP_TYPE_SATELLITE) {
				googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			} else if (mapType == GoogleMap.MAP_TYPE_TERRAIN) {
				googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			}
		}
	}
	/**
	 * Finds the extreme latitude and longitude of the points and animates to the box through the
	 * north-east and south-west corners with 25 pixels of padding. The starting values are Integer
	 * limits widened to double, far outside any coordinate, so the first point replaces all four.
	 * Example: points (24, -77) and (26, -75) give corners (26, -75) and (24, -77).
	 */
	public void centerIncidentRouteOnMap(Vector<LatLng> copiedPoints){
		double maxLat=Integer.MIN_VALUE;
		double minLat=Integer.MAX_VALUE;
		double maxLon=Integer.MIN_VALUE;
		double minLon=Integer.MAX_VALUE;
		for (LatLng point : copiedPoints) {
			maxLat=Math.max(point.latitude,maxLat);
			minLat=Math.min(point.latitude,minLat);
			maxLon=Math.max(point.longitude,maxLon);
			minLon=Math.min(point.longitude,minLon);
		}
		LatLngBounds bounds=new LatLngBounds.Builder().include(new LatLng(maxLat,maxLon)).include(new LatLng(minLat,minLon)).build();
		googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 25));
	}

	public void backBtn(View v) {
		finish();
	}
	/**
	 * Logs the analytics event, then opens the filter dialog.
	 */
	public void filterByFeature(View v){
		AnalyticsTracker.sendTrackData(this, R.string.analytics_filter_map);
		filterByFeatureDialoge();
	}
	/**
	 * Shows the feature checklist. Ticks go into checkStates through the adapter, and the apply
	 * button turns them into a database query.
	 */
	public void filterByFeatureDialoge() {
		dd = new Dialog(con);
		dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dd.setContentView(R.layout.dailog_filter_feature);
		dd.show();
		selectedFeatures = new ArrayList<Integer>();
		LinearLayout filterResult = (LinearLayout) dd
				.findViewById(R.id.filterResult);
		ListView lstFeatureList = (ListView) dd.findViewById(R.id.lstFeatureList);
		// The array is built from featureList in order, so row position i is featureList index i,
		// the key checkStates uses.
		FeaturesTable[] farr = new FeaturesTable[featureList.size()];
		farr = featureList.toArray(farr);
		SearchFeatureAdapter adapter = new SearchFeatureAdapter(con,
				R.layout.row_map_filter, farr);
		lstFeatureList.setAdapter(adapter);
		filterResult.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> fIds = new ArrayList<String>();
				// Collects the ids of ticked features as strings, since getMapObjectListByInfoList
				// takes a String array.
				for (int i = 0; i < featureList.size(); i++) {
					if (checkStates.get(i)) {
						fIds.add(featureList.get(i).getId()+"");
					}
				}
				if (fIds.size() > 0) {
					String[] feaIds = new String[fIds.size()];
					feaIds = fIds.toArray(feaIds);
					// The island and type ids come from the current spinner positions, so the
					// placeholders pass -1 for all islands or all types, and -2 for events, into
					// the query.
					mapObjectList = DBHelper.getInstance(con).getMapObjectListByInfoList(feaIds,islandList.get(spnMapIsland.getSelectedItemPosition()).getId(),typeList.get(spnMapType.getSelectedItemPosition()).getId());
					llFilterButton.setBackgroundResource(R.drawable.fitter_by_bar);
					txtFilterButton.setTextColor(getResources().getColor(R.color.white));
					String str=getString(R.string.txt_activated);
					// The count is appended to the label: with three features ticked the button
					// shows the activated text followed by " (3)".
					str=str+" ("+fIds.size()+")";
					txtFilterButton.setText(str);
				} else {
					// With nothing ticked the filter is cleared, every stored map object is shown
					// regardless of the spinners, and the button returns to its inactive look.
					mapObjectList = DBHelper.getInstance(con).getMapObject();
					llFilterButton.setBackgroundResource(R.drawable.finter_by);
					txtFilterButton.setTextColor(getResources().getColor(R.color.black));
					txtFilterButton.setText(R.string.txt_not_activated);
				}
				// Redraws from whichever list was chosen above, then closes the dialog.
				updateMapDataInUI();
				dd.dismiss();
			}
		});
	}
	/**
	 * Picks the query from the island position and the type spinner's position. Island 0 means no
	 * island filter, type 0 means all types, the last type position means events, and any other
	 * type position filters by that category. Example: island 2 with the type spinner on its last
	 * entry loads the events of islandList.get(2). While typeList is null only the redraw runs,
	 * with the current list.
	 */
	private OnItemSelectedListener islandSelect = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (typeList != null) {
				if (position == 0) {
					if (spnMapType.getSelectedItemPosition() == 0) {
						mapObjectList = DBHelper.getInstance(con)
								.getMapObject();
					} else if (spnMapType.getSelectedItemPosition() < typeList
							.size() - 1) {
						CategoryTable catTemp = typeList
								.get(spnMapType.getSelectedItemPosition());
						mapObjectList = DBHelper.getInstance(con)
								.getMapObjectListByCatId(catTemp.getId());
					} else {
						mapObjectList = DBHelper.getInstance(con)
								.getAllMapEventObject();
					}
				} else {
					if (spnMapType.getSelectedItemPosition() == 0) {
						mapObjectList = DBHelper.getInstance(con)
								.getMapObjectListByIslandId(
										islandList.get(position).getId());
					} else if (spnMapType.getSelectedItemPosition() < typeList
							.size() - 1) {
						CategoryTable catTemp = typeList
								.get(spnMapType.getSelectedItemPosition());
						mapObjectList = DBHelper
								.getInstance(con)
								.getMapObjectListByIslandAndTypeId(
										islandList.get(position).getId(),
										catTemp.getId());
					} else {
						mapObjectList = DBHelper.getInstance(con)
								.getMapEventObjectbyIslandId(
										islandList.get(position).getId());
					}
				}
			}
			updateMapDataInUI();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Uses the same selection table, seen from the type spinner and reading the island spinner's
	 * position. Any exception is caught and ignored, so the redraw is skipped when one occurs
	 * before it.
	 */
	private OnItemSelectedListener typeSelect = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			try {
				if (islandList != null) {
					if (position == 0) {
						if (spnMapIsland.getSelectedItemPosition() == 0) {
							mapObjectList = DBHelper.getInstance(con)
									.getMapObject();
						} else {
							mapObjectList = DBHelper
									.getInstance(con)
									.getMapObjectListByIslandId(
											islandList.get(
													spnMapIsland
															.getSelectedItemPosition())
													.getId());
						}
					} else if (position < typeList.size() - 1) {
						if (spnMapIsland.getSelectedItemPosition() == 0) {
							mapObjectList = DBHelper.getInstance(con)
									.getMapObjectListByCatId(
											typeList.get(position).getId());
						} else {
							mapObjectList = DBHelper
									.getInstance(con)
									.getMapObjectListByIslandAndTypeId(
											islandList.get(
													spnMapIsland
															.getSelectedItemPosition())
													.getId(),
											typeList.get(position).getId());
						}
					} else {
						if (spnMapIsland.getSelectedItemPosition() == 0) {
							mapObjectList = DBHelper.getInstance(con)
									.getAllMapEventObject();
						} else {
							mapObjectList = DBHelper.getInstance(con)
									.getMapEventObjectbyIslandId(
											islandList.get(
													spnMapIsland
															.getSelectedItemPosition())
													.getId());
						}
					}
				}
				updateMapDataInUI();
			} catch (Exception e) {

			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	/**
	 * Looks up the tapped marker's object and picks the detail screen by object type: 1 opens
	 * ShopDetailsActivity, 2 EventDetailsActivity, 3 CouponsDetailsActivity, and any other type
	 * ShopDetailsActivity, each with its own extra key for the object id.
	 */
	private OnInfoWindowClickListener markerClick=new OnInfoWindowClickListener(){
		@Override
		public void onInfoWindowClick(Marker marker) {
			MapObject mapObject=mapMarker.get(marker);
			Intent intent;
			if(mapObject.getObjectTypeId()==1){
				intent= new Intent(con, ShopDetailsActivity.class);
				intent.putExtra("SelectedBusinessId", mapObject.getObjectId());
			}else if(mapObject.getObjectTypeId() == 2){
				intent= new Intent(con, EventDetailsActivity.class);
				intent.putExtra("SelectedEventId", mapObject.getObjectId());
			}else if(mapObject.getObjectTypeId() == 3){
				intent= new Intent(con, CouponsDetailsActivity.class);
				intent.putExtra("CouponId", mapObject.getObjectId());
			}else{
				intent= new Intent(con, ShopDetailsActivity.class);
				intent.putExtra("SelectedBusinessId", mapObject.getObjectId());
			}
			startActivity(intent);
		}
	};
	/**
	 * The checked state lives in the activity's checkStates rather than in the recycled CheckBox
	 * views, so ticks stay with the right feature as rows scroll.
	 */
	private class SearchFeatureAdapter extends ArrayAdapter<FeaturesTable> implements
			OnCheckedChangeListener {
		Context context;
		int resource;
		FeaturesTable featureItems[] = null;

		public SearchFeatureAdapter(Context context, int resource,FeaturesTable[] items) {
			super(context, resource, items);
			this.context = context;
			this.resource = resource;
			this.featureItems = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			FeatureHolder holder;
			// Reuses a recycled row and its holder when one is given, and inflates only when
			// convertView is null.
			if (row == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(resource, parent, false);
				holder = new FeatureHolder();
				holder.chkSelect = (CheckBox) row.findViewById(R.id.chkBxFeatureItem);
				row.setTag(holder);
			} else {
				holder = (FeatureHolder) row.getTag();
			}

			FeaturesTable temp = featureItems[position];
			holder.chkSelect.setText(temp.getFeatureName());
			// The tag is set before setChecked because setChecked on a recycled box fires
			// onCheckedChanged through the listener already attached. With the new position
			// already in the tag, that callback writes the state just read back to the same key
			// instead of overwriting the old row's entry.
			holder.chkSelect.setTag(position);
			holder.chkSelect.setChecked(checkStates.get(position, false));
			holder.chkSelect.setOnCheckedChangeListener(this);
			return row;
		}

		/**
		 * isChecked, setChecked and toggle read and write the same shared checkStates as the
		 * checkbox callback.
		 */
		public boolean isChecked(int position) {
			return checkStates.get(position, false);
		}

		public void setChecked(int position, boolean isChecked) {
			checkStates.put(position, isChecked);
		}

		public void toggle(int position) {
			setChecked(position, !isChecked(position));
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The row position comes from the tag set in getView.
			checkStates.put((Integer) buttonView.getTag(), isChecked);
		}

		class FeatureHolder {
			CheckBox chkSelect;
		}
	}
	
	/**
	 * Only the search icon is handled. It marks the search field open in AppConstant.mapIndex,
	 * swaps the area title and icon for the field, and opens the keyboard.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.areaSearch:
			AppConstant.mapIndex = 1;
			editTxtLayout.setVisibility(View.VISIBLE);
			areaName.setVisibility(View.GONE);
			areaSearch.setVisibility(View.GONE);
			KeyBoardManager.openKeyBoard(con, areaSearch);
			Log.e("Area Search", ": " + AppConstant.mapIndex);
			break;
		}
	}
	/**
	 * Closes the search field and, like the keyboard search action, starts SearchActivity only
	 * when the trimmed text is not empty.
	 */
	public void searchGoneBtn(View v) {
		AppConstant.mapIndex = 0;
		areaSearch.setVisibility(View.VISIBLE);
		areaName.setVisibility(View.VISIBLE);
		editTxtLayout.setVisibility(View.GONE);
		areaEtStr = areaEt.getText().toString().trim();
		Log.e("areaEtStr", areaEtStr);
		areaEt.setText("");
		KeyBoardManager.closeKeyBoard(con, areaEt);
		if (!TextUtils.isEmpty(areaEtStr)) {
			Intent i = new Intent(con, SearchActivity.class);
			i.putExtra("SearchKeyword", areaEtStr);
			startActivity(i);
		}
	}

	/**
	 * mapIndex is set to 1 by the search icon and back to 0 here, in searchGoneBtn and in
	 * onCreate.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AppConstant.mapIndex == 0) {
				finish();
			} else {
				AppConstant.mapIndex = 0;
				areaName.setVisibility(View.VISIBLE);
				areaSearch.setVisibility(View.VISIBLE);
				editTxtLayout.setVisibility(View.GONE);
			}
			// Back either finishes the activity or, while search is open, closes the field.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
