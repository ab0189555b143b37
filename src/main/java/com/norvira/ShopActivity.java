/*
 * Shows the businesses of one category, chosen by AppConstant.SELECTED_BUSINESS_CATEGORY_ID, both
 * as a list and as markers on a Google map, with spinners to narrow them by business type and by
 * island or by nearness to the user. Business, type and island data come from the local database,
 * which is refreshed from the server when the network and the Wi-Fi-only setting allow.
 * setBusinessDataToUI runs once that refresh ends or is skipped. Each filter builds
 * showBusinessList from the cached businessList, then showBusinessListIn applies the near-me
 * distance filter and moves sponsored entries to the top, and loadMapaData redraws the markers
 * from the same list. The list adapter and the list click handler read showBusinessList when they
 * run, and the marker click handler reads mapMarkers, so each filter change rebuilds both to keep
 * them in step.
 */
package com.norvira;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetra.utils.display.KeyBoardManager;
import com.zenbetra.utils.geolocation.GPSTracker;
import com.zenbetra.utils.geolocation.GeoUtils;
import com.zenbetra.utils.network.HTTPHandler;
import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.storage.PersistentUser;
import com.norvira.customview.OpenDialog;
import com.norvira.dbholder.BusinessTable;
import com.norvira.dbholder.BusinessTypeTable;
import com.norvira.dbholder.CategoryTable;
import com.norvira.dbholder.DBHelper;
import com.norvira.dbholder.IslandTable;
import com.norvira.model.BusinessListResp;
import com.norvira.model.BusinessTypeListResp;
import com.norvira.model.IslandListResp;
import com.norvira.model.MyFavoriteBusinessListResp;
import com.norvira.utils.AllURL;
import com.norvira.utils.AnalyticsTracker;
import com.norvira.utils.AppConstant;
import com.norvira.utils.BusyDialog;
import com.norvira.utils.SharedPreferencesHelper;
import com.norvira.utils.TypefaceSetter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Acts as its own click listener, but initUI registers it only on the search icon.
 */
public class ShopActivity extends Activity implements View.OnClickListener {
	Context con;
	Spinner spnTypeList, spnLocation;
	ListView shopList;
	ImageView shopSearch;
	TextView shopName;
	EditText shopEt;
	RelativeLayout editTxtLayout;
	String shopEtStr;
	ViewGroup explorerTop;
	/**
	 * Stays null when the map fragment yields no map; every use outside initUI checks for null
	 * first.
	 */
	private GoogleMap googleMap;
	MarkerOptions marker;
	/**
	 * Maps each marker of the latest loadMapaData pass to its business so an info-window click can
	 * find it; it is replaced, not cleared, on each pass.
	 */
	HashMap<Marker, BusinessTable> mapMarkers;
	/**
	 * Business types of the selected category from the database, with the synthetic All Types
	 * entry (id 0) at index 0, so a position of spnTypeList is an index here.
	 */
	ArrayList<BusinessTypeTable> typeList;
	/**
	 * Islands from the database behind two synthetic entries: index 0 All Islands (id -2) and
	 * index 1 Near Me (id -1). Real islands start at index 2, matching spnLocation's positions.
	 */
	ArrayList<IslandTable> islandList;
	/**
	 * Cache of the selected category's businesses as read from the database; when it is null or
	 * empty, the next load method reads it again, and loadBusinessListFromServer nulls it after
	 * storing new data.
	 */
	ArrayList<BusinessTable> businessList;
	BusinessAdapter businessAdapter;
	/**
	 * busyDialog covers the business-list load and is dismissed in setBusinessDataToUI; bd covers
	 * only the favorites thread in loadFavList.
	 */
	BusyDialog bd, busyDialog;
	BusinessTypeTable allType;
	/**
	 * After setLocationDataToUI this holds the Near Me entry, the second of the two entries that
	 * method builds.
	 */
	IslandTable nearMe;
	ArrayList<CategoryTable> categoryList;
	String countryId;
	/**
	 * The businesses currently listed and drawn; after loadBuisnessByCategoryId it is the same
	 * list object as businessList, so reordering one reorders the other.
	 */
	private  ArrayList<BusinessTable> showBusinessList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android throws when a window feature is requested
		// after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shop);
		
		//===========Type Set Customer Font=================================
		TypefaceSetter typeface= new TypefaceSetter(this, "fonts/Raleway-Regular.ttf");
		typeface.setTypeface();
		
		con = this;
		// initUI needs con set first, because it passes con to analytics, the database and the
		// spinner adapters.
		initUI();
		// /===================Admob Add===========================
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private void initUI() {
		explorerTop = (ViewGroup) findViewById(R.id.explorerTop);
		spnTypeList = (Spinner) findViewById(R.id.spnTypeList);
		spnLocation = (Spinner) findViewById(R.id.spnLocation);
		shopList = (ListView) findViewById(R.id.shopList);
		shopSearch = (ImageView) findViewById(R.id.shopSearch);
		shopName = (TextView) findViewById(R.id.shopName);
		// ===========intial edit text=====================
		shopEt = (EditText) findViewById(R.id.shopEt);
		editTxtLayout = (RelativeLayout) findViewById(R.id.editTxtLayout);
		// ==============click listener=====================
		shopSearch.setOnClickListener(this);
		String typeName="";
		//===========set ui eset icon==================s
		if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 1) {
			explorerTop.setBackgroundResource(R.drawable.eat_pre_01);
			shopName.setText("EAT");
			typeName="EAT";
		} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 2) {
			explorerTop.setBackgroundResource(R.drawable.eat_pre_01aaa);
			shopName.setText("SHOP");
			typeName="SHOP";
		} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 3) {
			explorerTop.setBackgroundResource(R.drawable.eat_pre_01a);
			shopName.setText("STAY");
			typeName="STAY";
		} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 4) {
			explorerTop.setBackgroundResource(R.drawable.eat_pre_0aaaa1);
			shopName.setText("PLAY");
			typeName="PLAY";
		} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 5) {
			explorerTop.setBackgroundResource(R.drawable.event_blue);
			shopName.setText("SERVICES");
			typeName="SERVICES";
		}
		
		//==============Google Analytics track======================
		AnalyticsTracker.sendTrackData((Activity)con, "Business List", typeName);
		//======initialize google map==============================
		try {
			initilizeMap();
			googleMap.setOnInfoWindowClickListener(markerClick);

		} catch (Exception e) {
			e.printStackTrace();
		}
		//===========get category & set type data to UI====================
		categoryList = DBHelper.getInstance(con).getCategoryList();
		// Both spinners get their adapters and selection listeners before the business list loads;
		// each listener checks that the other spinner's list exists before it filters.
		setTypeDataToUI();
		setLocationDataToUI();
		// Fills the list and map from the database at once when offline, or after the server
		// answers when online.
		loadBusinessList();
		// Favorites are fetched only for a logged-in user, and only written to the database.
		if (PersistentUser.isLogged(con))
			loadFavoriteData();

		shopEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Only the keyboard Search action is handled; other actions return false so
				// default handling still runs. The text is trimmed and the field cleared before
				// SearchActivity opens, and trimmed empty text opens nothing.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					shopEtStr = shopEt.getText().toString().trim();
					Log.e("shopEtStr", shopEtStr);
					KeyBoardManager.closeKeyBoard(con, shopEt);
					shopEt.setText("");

					if (!TextUtils.isEmpty(shopEtStr)) {
						Intent i = new Intent(con, SearchActivity.class);
						i.putExtra("SearchKeyword", shopEtStr);
						startActivity(i);
					}
					handled = true;
				}
				return handled;
			}
		});

	}

	/**
	 * Online, the server's types are stored in the database first; in every case setTypeDataToUI
	 * then rebuilds the spinner from the database, so a failed request falls back to what the
	 * table already holds.
	 */
	private void loadTypeData() {
		busyDialog = new BusyDialog(con, false,
				"Loading Listings...", false);
		busyDialog.show();
		// Offline skips the request and rebuilds the spinner from stored types straight away.
		if (!NetInfo.isOnline(con)) {
			setTypeDataToUI();
		} else {
			String url = AllURL.getBusinessTypeListUrl();
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] header,
						byte[] response) {
					Gson g = new Gson();
					BusinessTypeListResp typeList = BusinessTypeListResp
							.getInstance();
					typeList = g.fromJson(new String(response),
							BusinessTypeListResp.class);
					DBHelper.getInstance(con).addBusinessTypeListToTable(
							typeList.getBusinessTypeList());
					setTypeDataToUI();
				}

				@Override
				public void onFailure(int statusCode, Header[] header,
						byte[] response, Throwable error) {
					setTypeDataToUI();
					// server can't be connected
				}
			});
		}
	}

	/**
	 * Same pattern as loadTypeData for islands: store the server's list when reachable, then
	 * rebuild the location spinner from the database either way.
	 */
	private void loadLocationData() {
		if (!NetInfo.isOnline(con)) {
			setLocationDataToUI();
		} else {
			String url = AllURL.getIslandListUrl();
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] header,
						byte[] response) {
					Gson g = new Gson();
					IslandListResp islandList = IslandListResp.getInstance();
					islandList = g.fromJson(new String(response),
							IslandListResp.class);
					DBHelper.getInstance(con).addIslandListToTable(
							islandList.getIslandList());
					setLocationDataToUI();
				}

				@Override
				public void onFailure(int statusCode, Header[] header,
						byte[] response, Throwable error) {
					setLocationDataToUI();
					// server can't be connected
				}
			});
		}
	}

	/**
	 * Offline uses the database only. With the Wi-Fi-only setting on, a cellular connection also
	 * uses the database and shows a warning dialog. Otherwise the server is asked, with a toast on
	 * cellular when the notify setting is on. Each path ends in setBusinessDataToUI, which
	 * dismisses the dialog shown here.
	 */
	private void loadBusinessList() {
		busyDialog = new BusyDialog(con, false,
				"Loading Listings...", false);
		busyDialog.show();
		if (!NetInfo.isOnline(con)) {
			setBusinessDataToUI();
		} else {
			// Network is available
			if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
				// Only when connected to wifi
				if (NetInfo.isWIFI(con))
					loadBusinessListFromServer();
				else {
					setBusinessDataToUI();
					OpenDialog.openWifiWarnignDialog(con);
				}
			} else {
				// Update overs cellular netowork is allowed
				loadBusinessListFromServer();
				// The request is already running asynchronously; this only notifies the user about
				// cellular use.
				if (!NetInfo.isWIFI(con))
					if (SharedPreferencesHelper
							.getNotifyOnCellNetworkShare(con))
						Toast.makeText(con, R.string.notify_msg_for_cell_netowrk,
								Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Both callbacks end in setBusinessDataToUI, so the list and map are drawn either from fresh
	 * data or from the stored data.
	 */
	private void loadBusinessListFromServer() {
		String url = AllURL.getGetBusinessListUrl();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header,
					byte[] response) {
				try {
					Gson g = new Gson();
					BusinessListResp businessList = BusinessListResp.getInstance();
					businessList = g.fromJson(new String(response),
							BusinessListResp.class);
					// The data is stored and the cached list dropped before setBusinessDataToUI
					// runs, so that method reads the database again.
					DBHelper.getInstance(con).addBusinessListToTable(
							businessList.getBusinessList());
					ShopActivity.this.businessList = null;
				} catch (Exception e) {
					// An empty or malformed answer keeps the stored list, as a failure does.
					e.printStackTrace();
				}
				setBusinessDataToUI();
			}

			@Override
			public void onFailure(int statusCode, Header[] header,
					byte[] response, Throwable error) {
				setBusinessDataToUI();
				// server can't be connected
			}
		});
	}

	/**
	 * Rebuilds the type spinner from the database on each call and puts All Types (id 0) at index
	 * 0; ArrayAdapter shows each entry through its toString.
	 */
	private void setTypeDataToUI() {

		typeList = DBHelper.getInstance(con).getBusinessTypeListByCategoryId(
				AppConstant.SELECTED_BUSINESS_CATEGORY_ID);
		allType = new BusinessTypeTable();
		allType.setId(0);
		allType.setCategoryId(0);
		allType.setTypeName("All Types");
		typeList.add(0, allType);
		
		ArrayAdapter<BusinessTypeTable> typeAdapter = new ArrayAdapter<BusinessTypeTable>(
				con, android.R.layout.simple_spinner_item, typeList);
		typeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnTypeList.setAdapter(typeAdapter);
		spnTypeList.setOnItemSelectedListener(typeSelectedListener);
	}

	/**
	 * The listeners and showBusinessListIn test spinner positions 0 and 1, not these ids, so a
	 * change to this order must be matched there.
	 */
	private void setLocationDataToUI() {
		islandList = DBHelper.getInstance(con).getIslandList();
		nearMe = new IslandTable();
		nearMe.setId(-2);
		nearMe.setIslandName(getResources().getString(R.string.txt_all_islands));
		islandList.add(0, nearMe);
		
		
		nearMe = new IslandTable();
		nearMe.setId(-1);
		nearMe.setIslandName(getResources().getString(R.string.txt_near_me));
		islandList.add(1, nearMe);
		
		ArrayAdapter<IslandTable> locationAdapter = new ArrayAdapter<IslandTable>(
				con, android.R.layout.simple_spinner_item, islandList);
		locationAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnLocation.setAdapter(locationAdapter);
		spnLocation.setOnItemSelectedListener(locationSelectedListener);
	}

	/**
	 * Always starts from the whole category, whatever the type and island spinners show; only the
	 * Near Me choice is applied again, inside showBusinessListIn.
	 */
	private void setBusinessDataToUI() {
		// The check lets this run even when no dialog has been created.
		if (busyDialog != null)
			busyDialog.dismis();
		loadBuisnessByCategoryId(AppConstant.SELECTED_BUSINESS_CATEGORY_ID);
		showBusinessListIn();
		shopList.setOnItemClickListener(businessItemClickListener);
		loadMapaData();
	}

	/**
	 * Follows the same network rules as loadBusinessList, but does nothing when offline and shows
	 * no busy dialog.
	 */
	private void loadFavoriteData() {
		if (NetInfo.isOnline(con)) {
			if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
				// Only when connected to wifi
				if (NetInfo.isWIFI(con))
					loadFavoriteDataFromServer();
				else {
					OpenDialog.openWifiWarnignDialog(con);
				}
			} else {
				// Update overs cellular netowork is allowed
				loadFavoriteDataFromServer();
				if (!NetInfo.isWIFI(con))
					if (SharedPreferencesHelper
							.getNotifyOnCellNetworkShare(con))
						Toast.makeText(con, R.string.notify_msg_for_cell_netowrk,
								Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * A failed request, or a body that does not parse, is dropped without notice, and the stored
	 * favorites stay as they were.
	 */
	private void loadFavoriteDataFromServer() {
		String url = AllURL.getMyFavListUrl(PersistentUser.getUserID(con));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header,
					byte[] response) {
				try {
					Gson g = new Gson();
					MyFavoriteBusinessListResp myFavList = MyFavoriteBusinessListResp
							.getInstance();
					myFavList = g.fromJson(new String(response),
							MyFavoriteBusinessListResp.class);
					DBHelper.getInstance(con).addMyFavoriteBusinesToTable(
							myFavList.getMyFavoriteList());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] header,
					byte[] response, Throwable error) {

			}
		});
	}

	/**
	 * Draws the user's position as a green marker with a translucent circle around it; with
	 * isMoveCamera, the camera centers on it at zoom 12. Without a location or a map, nothing is
	 * drawn, and GPS is stopped in every case.
	 */
	private void showMyLoc(boolean isMoveCamera) {
		GPSTracker gpsTracker = new GPSTracker(con);
		if (gpsTracker.canGetLocation()) {
			Location loc = gpsTracker.getLocation();
			if (googleMap != null) {
				LatLng latLng = new LatLng(loc.getLatitude(),
						loc.getLongitude());

				googleMap.addMarker(new MarkerOptions().position(latLng)
						.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
								.title("You are here"));
				if (isMoveCamera) {
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							latLng, 12.0f));
				}
				//this is an approximate location
				CircleOptions circleOptions = new CircleOptions().center(latLng)
						.radius(3218.6899185180664)//meter
						.fillColor(0x3300FEA2).strokeWidth(0);
				googleMap.addCircle(circleOptions);
			}
		}
		gpsTracker.stopUsingGPS();
	}
	
	
	/**
	 * Returns true at the first business in showBusinessList whose distance from the point,
	 * converted to meters, is at most 3.2186899185180664. For example, 0.002 km becomes 2 m and
	 * counts, while 0.004 km becomes 4 m and does not. Coordinates are stored as strings, so a
	 * non-numeric value makes parseDouble throw.
	 */
	private boolean isAnyBusiness(double lat, double lng){
		boolean isAny = false;
		
		for(BusinessTable business : showBusinessList){
			double businessLat = Double.parseDouble(business.getLatitude());
			double businessLng = Double.parseDouble(business.getLongitude());
		double distance = GeoUtils.distanceKm(lat, lng, businessLat, businessLng)*1000; // converted to meters
		
		if(distance <= 3.2186899185180664){
			isAny = true;
			break;
		}
		}
		return isAny;
	}

	/**
	 * For Near Me (location index 1), it reads the user's position and stores each business's
	 * distance in km on the business object. It keeps those within 3.2186899185180664 km and sorts
	 * them by BusinessTable's natural order, so a business 2.5 km away stays and one 4 km away is
	 * dropped. The new list replaces showBusinessList, so businessList loses no entries, though
	 * the distances written to the shared objects remain.
	 */
	private void showBusinessListIn() {
		if (spnLocation.getSelectedItemPosition() == 1) {
			GPSTracker gpsTracker = new GPSTracker(con);
			double userLat = gpsTracker.getLatitude();
			double userLng = gpsTracker.getLongitude();
			gpsTracker.stopUsingGPS();
			ArrayList<BusinessTable> tempBusinessList = new ArrayList<BusinessTable>();
			for (int i = 0; i < showBusinessList.size(); i++) {
				showBusinessList.get(i).setDistance(GeoUtils.distanceKm(
						userLat,
						userLng,
						Double.parseDouble(showBusinessList.get(i)
								.getLatitude()),
						Double.parseDouble(showBusinessList.get(i)
								.getLongitude())));

				if (showBusinessList.get(i).getDistance() <= 3.2186899185180664)
					tempBusinessList.add(showBusinessList.get(i));
			}

			showBusinessList = tempBusinessList;
			Collections.sort(showBusinessList);

		}
		// Sponsors are moved after the sort, so they come first, and the sorted order holds within
		// each group.
		setTopSponsoredBusiness();
		// The adapter reads the showBusinessList field on each call, so the list now shows the
		// current filter.
		businessAdapter = new BusinessAdapter();
		shopList.setAdapter(businessAdapter);
	}

	private void loadMapaData() {
		// clear() also removes the "You are here" marker and circle, so showMyLoc has to run after
		// the business markers are drawn. mapMarkers is rebuilt so info-window clicks resolve only
		// to markers drawn in this pass. Without a map there is nothing to draw.
		if (googleMap == null)
			return;
		googleMap.clear();
		mapMarkers = new HashMap<Marker, BusinessTable>();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// One marker per listed business, in list order; each position also widens the bounds used
		// to frame the camera.
		for (int i = 0; i < showBusinessList.size(); i++) {

			LatLng currentPosition = new LatLng(
					Double.parseDouble(showBusinessList.get(i).getLatitude()),
					Double.parseDouble(showBusinessList.get(i).getLongitude()));

			BitmapDescriptor markerIcon = BitmapDescriptorFactory
					.defaultMarker();
			// //===============featured===============
			if(showBusinessList.get(i).isExplore())
				markerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.lill_icon);
			else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 1) {
				markerIcon = BitmapDescriptorFactory
						.fromResource(R.drawable.explor_eat);
			} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 4) {
				markerIcon = BitmapDescriptorFactory
						.fromResource(R.drawable.explor_play);
			} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 5) {
				if(showBusinessList.get(i).getBusinessTypeIds() != null && showBusinessList.get(i).getBusinessTypeIds().size() > 0){
				int iconRes = R.drawable.explor_explor;

				 if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 48) {
					iconRes = R.drawable.service_icon_atm;
				} else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 51) {
					iconRes = R.drawable.service_icon_airports;
				} else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 50) {
					iconRes = R.drawable.service_icon_banks;
				} else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 75) {
					iconRes = R.drawable.service_icon_beers_and_liquirs;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 74) {
					iconRes = R.drawable.service_icon_bus_stops;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 49) {
					iconRes = R.drawable.service_icon_car_rentals;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 73) {
					iconRes = R.drawable.service_icon_car_repairs;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 72) {
					iconRes = R.drawable.service_icon_convenience_stors;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 71) {
					iconRes = R.drawable.service_icon_fitness_clubs;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 70) {
					iconRes = R.drawable.service_icon_gas_stations;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 61) {
					iconRes = R.drawable.service_icon_hair_salons;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 52) {
					iconRes = R.drawable.service_icon_hospitals;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 62) {
					iconRes = R.drawable.service_icon_movie_theatres;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 63) {
					iconRes = R.drawable.service_icon_pharmacies;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 64) {
					iconRes = R.drawable.service_icon_place_of_worship;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 65) {
					iconRes = R.drawable.service_icon_post_offices;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 66) {
					iconRes = R.drawable.service_icon_supermarkets;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 67) {
					iconRes = R.drawable.service_icon_taxis;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 68) {
					iconRes = R.drawable.service_icon_vetenari_cares;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 69) {
					iconRes = R.drawable.service_icon_walk_in_clinic;
				}else if (Integer.parseInt(showBusinessList.get(i).getBusinessTypeIds().get(0).getId()) == 46) {
					iconRes = R.drawable.service_icon_real_estate;
				}
				
				markerIcon = BitmapDescriptorFactory.fromResource(iconRes);
			 }else markerIcon = BitmapDescriptorFactory
			 .defaultMarker(BitmapDescriptorFactory.HUE_AZURE); 
			}else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 2) {
				markerIcon = BitmapDescriptorFactory
						.fromResource(R.drawable.explor_shop);
			} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 3) {
				markerIcon = BitmapDescriptorFactory
						.fromResource(R.drawable.explor_stay);
			}

			// The title is the business name, shown in the info window whose click markerClick
			// handles.
			Marker marker = googleMap
					.addMarker(new MarkerOptions()
							.position(currentPosition)
							.icon(markerIcon)
							.title(""
									+ showBusinessList.get(i)
											.getBusinessName()));

			builder.include(currentPosition);
			mapMarkers.put(marker, showBusinessList.get(i));

		}
		// An empty list makes builder.build() throw IllegalStateException, which the outer catch
		// absorbs, so the camera stays where it was.
		try {
			if (spnLocation.getSelectedItemPosition() == 1) {
				showMyLoc(true);
			} else {
				LatLngBounds bounds = builder.build();

				int padding = 150; // offset from edges of the map in pixels
				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds,
						padding);

				// One business gives bounds of a single point, so it is framed at zoom 14 instead.
				if (showBusinessList.size() == 1) {
					cu = CameraUpdateFactory.newLatLngZoom(new LatLng(Double
							.parseDouble(showBusinessList.get(0).getLatitude()),
							Double.parseDouble(showBusinessList.get(0)
									.getLongitude())), 14.0f);
				}
				// If the bounds update throws IllegalStateException, it is retried with 20 px
				// padding; a second failure reaches the outer catch.
				try {
					googleMap.animateCamera(cu);
				} catch (IllegalStateException e) {
					cu = CameraUpdateFactory.newLatLngBounds(bounds, 20);
					googleMap.animateCamera(cu);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fetches the map only while googleMap is null, so repeat calls from onResume do nothing once
	 * it is set, and a null result leaves it null for the next try. New maps start in satellite
	 * view, which changeMapType toggles.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initilizeMap() {
		if (googleMap == null) {
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(
					R.id.shopMap)).getMap();
			if (googleMap != null)
				googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Retries getting the map if onCreate could not.
		initilizeMap();
	}

	/**
	 * position indexes showBusinessList directly; this matches the rows because the adapter reads
	 * the same field.
	 */
	private AdapterView.OnItemClickListener businessItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {
			Intent intent = new Intent(con, ShopDetailsActivity.class);
			intent.putExtra("SelectedBusinessId",
					showBusinessList.get(position).getId());
			startActivity(intent);
		}
	};

	/**
	 * Location index 0 (All Islands) or 1 (Near Me) ignores the island here; Near Me's distance
	 * filter follows in showBusinessListIn. For example, type index 0 with location index 3 keeps
	 * the category's businesses whose island id equals islandList.get(3).getId().
	 */
	private AdapterView.OnItemSelectedListener typeSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			synchronized (view) {
				// Skips filtering until setLocationDataToUI has built islandList.
				if (islandList != null) {

					if (position == 0) {
						if (spnLocation.getSelectedItemPosition() == 0 || spnLocation.getSelectedItemPosition() == 1)
							loadBuisnessByCategoryId(AppConstant.SELECTED_BUSINESS_CATEGORY_ID);
						else
							loadBusinessListByCatIdAndIslandId(
									AppConstant.SELECTED_BUSINESS_CATEGORY_ID,
									islandList.get(
											spnLocation.getSelectedItemPosition())
											.getId());
					} else {
						if (spnLocation.getSelectedItemPosition() == 0 || spnLocation.getSelectedItemPosition() == 1)
							loadBusinessByTypeId(typeList.get(position).getId());
						else
							loadBusinessListByTypeIdAndIslandId(
									typeList.get(
											spnTypeList.getSelectedItemPosition())
											.getId(),
									islandList.get(spnLocation
											.getSelectedItemPosition()).getId());
					}
					
					showBusinessListIn();
					loadMapaData();
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Mirror of the type listener, keyed on the location position. Type index 0 (All Types) means
	 * the whole category, and any other index filters by typeList's id at that index.
	 */
	private AdapterView.OnItemSelectedListener locationSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			// Skips filtering until setTypeDataToUI has built typeList.
			if (typeList != null) {
				if (position == 0 || position == 1) {
					if (spnTypeList.getSelectedItemPosition() == 0)
						loadBuisnessByCategoryId(AppConstant.SELECTED_BUSINESS_CATEGORY_ID);
					else
						loadBusinessByTypeId(typeList.get(
								spnTypeList.getSelectedItemPosition()).getId());
				} else {
					if (spnTypeList.getSelectedItemPosition() == 0)
						loadBusinessListByCatIdAndIslandId(
								AppConstant.SELECTED_BUSINESS_CATEGORY_ID,
								islandList.get(spnLocation
										.getSelectedItemPosition()).getId());
					else
						loadBusinessListByTypeIdAndIslandId(
								typeList.get(
										spnTypeList.getSelectedItemPosition())
										.getId(),
								islandList.get(
										spnLocation.getSelectedItemPosition())
										.getId());
				}

				showBusinessListIn();
				loadMapaData();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	public void backBtn(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Swaps the title and icon for the search field, sets AppConstant.shopIndex to 1 and opens
		// the keyboard on the field.
		case R.id.shopSearch:
			AppConstant.shopIndex = 1;
			editTxtLayout.setVisibility(View.VISIBLE);
			shopName.setVisibility(View.GONE);
			shopSearch.setVisibility(View.GONE);

			KeyBoardManager.openKeyBoard(con, shopSearch);
			shopEt.requestFocus();
			Log.e("Shop Search", ": " + AppConstant.shopIndex);
			break;

		default:
			break;

		}
	}

	/**
	 * Reverses the switch made in onClick and sets shopIndex back to 0. Typed text is searched
	 * untrimmed, unlike the keyboard Search action, so text made only of spaces still opens
	 * SearchActivity.
	 */
	public void searchGoneBtn(View v) {
		AppConstant.shopIndex = 0;
		shopSearch.setVisibility(View.VISIBLE);
		shopName.setVisibility(View.VISIBLE);
		editTxtLayout.setVisibility(View.GONE);
		shopEtStr = shopEt.getText().toString();
		KeyBoardManager.closeKeyBoard(con, shopEt);
		shopEt.setText("");
		if (!TextUtils.isEmpty(shopEtStr)) {
			Intent i = new Intent(con, SearchActivity.class);
			i.putExtra("SearchKeyword", shopEtStr);
			startActivity(i);
		}

	}

	/**
	 * Toggles only between satellite and terrain; any other map type is left unchanged.
	 */
	public void changeMapType(View v) {
		if (googleMap != null) {
			int mapType = googleMap.getMapType();
			if (mapType == GoogleMap.MAP_TYPE_SATELLITE)
				googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			else if (mapType == GoogleMap.MAP_TYPE_TERRAIN)
				googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		}
	}
	
	/**
	 * Fetches favorites with a blocking GET on a background thread and stores them, then dismisses
	 * bd on the UI thread in finally, so the dialog closes on success and on any exception. The
	 * thread starts only for a logged-in user, and bd is created before start, so the finally
	 * block always finds it set.
	 */
	private void loadFavList() {
		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Gson g = new Gson();
					String getMyFavoriteListUrl = AllURL.getMyFavListUrl(PersistentUser.getUserID(con));
					String myFavListResp = HTTPHandler.dataFromGet(getMyFavoriteListUrl);
					MyFavoriteBusinessListResp myFavList = MyFavoriteBusinessListResp.getInstance();
					myFavList = g.fromJson(myFavListResp,MyFavoriteBusinessListResp.class);
					DBHelper.getInstance(con).addMyFavoriteBusinesToTable(
							myFavList.getMyFavoriteList());
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							bd.dismis();
						}
					});
				}
			}
		});
		if (PersistentUser.isLogged(con)) {
			bd = new BusyDialog(con, false, false);
			bd.show();
			th.start();
		}
	}

	/**
	 * Reads showBusinessList on every call instead of keeping its own copy, so row count and rows
	 * follow whatever list the field points to; item ids are just positions.
	 */
	private class BusinessAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return showBusinessList.size();
		}

		@Override
		public Object getItem(int position) {
			return showBusinessList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are recycled, so each branch below sets the row background and icon visibility
			// again.
			if (convertView == null) {
				LayoutInflater linf = (LayoutInflater) con
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = linf.inflate(R.layout.explorer_rows, parent,
						false);
			}

			ImageView explorerImg = (ImageView) convertView
					.findViewById(R.id.explorerImg);

			TextView exploreName = (TextView) convertView
					.findViewById(R.id.exploreName);   
			 ImageView featured =(ImageView)convertView.findViewById(R.id.imgIsFeatured);

			// ===========set database value=====================
			
			exploreName.setText(showBusinessList.get(position)
					.getBusinessName());
			
			if(showBusinessList.get(position).isExplore())
				 featured.setVisibility(View.VISIBLE);
			else
				 featured.setVisibility(View.GONE);
				 
			// Sponsored rows (isSponsor 1) get the highlighted background and the category's text
			// color; the icon becomes invisible but keeps its space.
			if (showBusinessList.get(position).getIsSponsor() == 1) {
				convertView.setBackgroundResource(R.drawable.eat_08_r2);
				explorerImg.setVisibility(View.INVISIBLE);

				if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 1) {
					exploreName
							.setTextColor(getResources().getColor(R.color.eat_color));
				} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 4) {
					exploreName
							.setTextColor(getResources().getColor(R.color.play_color));
				} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 2) {
					exploreName
							.setTextColor(getResources().getColor(R.color.shop_color));
				} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 3) {
					exploreName
							.setTextColor(getResources().getColor(R.color.stay_color));
				} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 5) {
					exploreName
							.setTextColor(getResources().getColor(R.color.service_color));
				}
			} else {
				convertView.setBackgroundResource(R.drawable.eat_08);
				explorerImg.setVisibility(View.VISIBLE);

				exploreName.setTextColor(getResources().getColor(R.color.black));
			}

			// Same category and type-id rules as the map markers, except that the explore flag is
			// ignored and explor_explor stands wherever the map would use a default pin.
			int iconRes = R.drawable.explor_explor;

			if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 1) {
				iconRes = R.drawable.explor_eat;
			} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 4) {
				iconRes = R.drawable.explor_play;
			} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 2) {
				iconRes = R.drawable.explor_shop;
			} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 3) {
				iconRes = R.drawable.explor_stay;
			} else if (AppConstant.SELECTED_BUSINESS_CATEGORY_ID == 5) {
				
				if(showBusinessList.get(position).getBusinessTypeIds() != null && showBusinessList.get(position).getBusinessTypeIds().size() > 0){
				
				 if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId())==48) {
					iconRes = R.drawable.service_icon_atm;
				} else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 51) {
					iconRes = R.drawable.service_icon_airports;
				} else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 50) {
					iconRes = R.drawable.service_icon_banks;
				} else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 75) {
					iconRes = R.drawable.service_icon_beers_and_liquirs;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 74) {
					iconRes = R.drawable.service_icon_bus_stops;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 49) {
					iconRes = R.drawable.service_icon_car_rentals;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 73) {
					iconRes = R.drawable.service_icon_car_repairs;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 72) {
					iconRes = R.drawable.service_icon_convenience_stors;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 71) {
					iconRes = R.drawable.service_icon_fitness_clubs;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 70) {
					iconRes = R.drawable.service_icon_gas_stations;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 61) {
					iconRes = R.drawable.service_icon_hair_salons;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 52) {
					iconRes = R.drawable.service_icon_hospitals;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 62) {
					iconRes = R.drawable.service_icon_movie_theatres;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 63) {
					iconRes = R.drawable.service_icon_pharmacies;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 64) {
					iconRes = R.drawable.service_icon_place_of_worship;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 65) {
					iconRes = R.drawable.service_icon_post_offices;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 66) {
					iconRes = R.drawable.service_icon_supermarkets;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 67) {
					iconRes = R.drawable.service_icon_taxis;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 68) {
					iconRes = R.drawable.service_icon_vetenari_cares;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 69) {
					iconRes = R.drawable.service_icon_walk_in_clinic;
				}else if (Integer.parseInt(showBusinessList.get(position).getBusinessTypeIds().get(0).getId()) == 46) {
					iconRes = R.drawable.service_icon_real_estate;
				}
				
			 }else iconRes = R.drawable. explor_explor; 
				
			}

			// The same resource serves as placeholder and error image, so the row shows the icon
			// even if loading fails.
			Picasso.with(con).load(iconRes).placeholder(iconRes).error(iconRes)
					.into(explorerImg);

			return convertView;
		}

	}

	/**
	 * Reads the category from the database only when the cache is null or empty, so an empty
	 * category queries again on each call. The cache list itself becomes showBusinessList, not a
	 * copy, so in-place changes such as setTopSponsoredBusiness reorder businessList too.
	 */
	private void loadBuisnessByCategoryId(int catId) {
		showBusinessList = new ArrayList<BusinessTable>();
		if (businessList == null || businessList.size() == 0)
			businessList = DBHelper
					.getInstance(con)
					.getBusinessListByCategoryId(
							AppConstant.SELECTED_BUSINESS_CATEGORY_ID);

		showBusinessList = businessList;
	}

	/**
	 * Keeps the cached businesses that list typeId among their type ids, which are strings, so 48
	 * is compared as "48". The break adds a business only once even if several of its ids match.
	 */
	private void loadBusinessByTypeId(int typeId) {
		showBusinessList = new ArrayList<BusinessTable>();
		if (businessList == null || businessList.size() == 0)
			businessList = DBHelper
					.getInstance(con)
					.getBusinessListByCategoryId(
							AppConstant.SELECTED_BUSINESS_CATEGORY_ID);

		for (BusinessTable temp : businessList) {
			if (temp.getBusinessTypeIds() != null && temp.getBusinessTypeIds().size() > 0) {
				for (int i = 0; i < temp.getBusinessTypeIds().size(); i++) {
					if (temp.getBusinessTypeIds().get(i).getId()
							.contentEquals(typeId + "")) {
						showBusinessList.add(temp);
						break;
					}
				}
			}
		}
	}

	/**
	 * Keeps the cached businesses whose island id equals islandId, in a new list, so the cache
	 * keeps its order.
	 */
	private void loadBusinessListByCatIdAndIslandId(int catId, int islandId) {
		showBusinessList = new ArrayList<BusinessTable>();
		if (businessList == null || businessList.size() == 0)
			businessList = DBHelper
					.getInstance(con)
					.getBusinessListByCategoryId(
							AppConstant.SELECTED_BUSINESS_CATEGORY_ID);

		for (BusinessTable temp : businessList) {
			if (temp.getIslandId() == islandId) {
				showBusinessList.add(temp);
			}
		}
	}

	/**
	 * Keeps businesses that have typeId among their type ids and lie on islandId; both must hold,
	 * and the break stops after the first matching id.
	 */
	private void loadBusinessListByTypeIdAndIslandId(int typeId, int islandId) {
		showBusinessList = new ArrayList<BusinessTable>();
		if (businessList == null || businessList.size() == 0)
			businessList = DBHelper
					.getInstance(con)
					.getBusinessListByCategoryId(
							AppConstant.SELECTED_BUSINESS_CATEGORY_ID);

		for (BusinessTable temp : businessList) {
			if (temp.getBusinessTypeIds() != null && temp.getBusinessTypeIds().size() > 0) {
				for (int i = 0; i < temp.getBusinessTypeIds().size(); i++) {
					if (temp.getBusinessTypeIds().get(i).getId()
							.contentEquals(typeId + "")
							&& temp.getIslandId() == islandId) {
						showBusinessList.add(temp);
						break;
					}
				}
			}
		}
	}

	
	/**
	 * Moves every sponsored business (isSponsor 1) to the front in place and keeps the order
	 * within each group, so [A, S1, B, S2] becomes [S1, S2, A, B]. remove(Object) removes the
	 * first element equal to each sponsor. A null or empty list is left as it is.
	 */
	private void setTopSponsoredBusiness(){
		ArrayList<BusinessTable> tempBusinessList = new ArrayList<BusinessTable>();

		if(showBusinessList!= null && showBusinessList.size() > 0){
			//===========select sponsored item  in temp array=========================
			for(BusinessTable businessTable : showBusinessList){
				if(businessTable.getIsSponsor() == 1)
					tempBusinessList.add(businessTable);
			}
		
			if(tempBusinessList.size() > 0){
				//================delete temp item from showBusiness list=============
				for(BusinessTable businessTable : tempBusinessList)
					showBusinessList.remove(businessTable);
			}
			//==============put temp list top of showbusiness list==================
			showBusinessList.addAll(0, tempBusinessList);
		}
	}
	
	/**
	 * Opens the details of the business behind a marker. Markers missing from mapMarkers, such as
	 * the "You are here" marker from showMyLoc, give null and do nothing.
	 */
	private GoogleMap.OnInfoWindowClickListener markerClick = new GoogleMap.OnInfoWindowClickListener() {

				@Override
				public void onInfoWindowClick(Marker marker) {
					BusinessTable selectedeBusiness = mapMarkers.get(marker);
					if (selectedeBusiness != null) {
						Intent intent = new Intent(con, ShopDetailsActivity.class);
						intent.putExtra("SelectedBusinessId",
								selectedeBusiness.getId());
						startActivity(intent);
					}
				}
			};
}
