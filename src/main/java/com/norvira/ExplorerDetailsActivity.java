/*
 * Shows the listings of one explore entry both as a list and as markers on a Google map, with a
 * search bar that passes typed text to SearchActivity. onCreate resolves the explore id, then
 * initUI decides from connectivity and the Wi-Fi-only setting whether to fetch listings from the
 * server into the local database first or to draw what the database already holds.
 * loadingDataOnMap then reads the database into mapObjectList, and both the list adapter and the
 * marker map read that same list. When the user is logged in, favorites are also refreshed into
 * the database. The static AppConstant.explorerDetailsIndex records whether the search bar is open
 * (1) or closed (0), and the back key and search buttons keep it in step with the views.
 */
package com.norvira;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.zenbetra.utils.display.KeyBoardManager;
import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.storage.PersistentUser;
import com.norvira.customview.OpenDialog;
import com.norvira.dbholder.CategoryTable;
import com.norvira.dbholder.DBHelper;
import com.norvira.model.ExploreBusinessListResp;
import com.norvira.model.MapObject;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class ExplorerDetailsActivity extends Activity implements
		OnClickListener {

	/**
	 * The activity itself, kept as the context for dialogs, toasts, database access and intents
	 * made inside the anonymous listeners.
	 */
	Context con;
	TextView exploDetailsName; 
	EditText explorerDetailsEt;
	ImageView exploDtSearch;
	RelativeLayout explorerDetailsLayout;
	ListView explorerDetailsList;
	/**
	 * Text taken from the search field when a search is submitted; it is only passed on when it is
	 * not empty.
	 */
	String explorerDetailsString;
	private GoogleMap googleMap;
	/**
	 * Rows read from the database for the current explore id. The adapter, businessClick and the
	 * marker loop all index into this list, so it is replaced as a whole in loadingDataOnMap and
	 * never edited in place.
	 */
	ArrayList<MapObject> mapObjectList;
	ArrayList<CategoryTable> categoryList;
	/**
	 * -1 means no id was passed in the intent; see the fallback in onCreate.
	 */
	int exploreId;
	/**
	 * Maps each marker added to the map back to its row, so an info-window click can find the
	 * listing. It is rebuilt on every load, together with the map markers.
	 */
	HashMap<Marker, MapObject> mapMarkers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.explorer_details);

		con = this;
		// A new screen opens with its search bar closed, however the last one was left.
		AppConstant.explorerDetailsIndex = 0;
		TypefaceSetter FontSetter = new TypefaceSetter(this,	"fonts/Raleway-Regular.ttf");
		FontSetter.setTypeface();

		// A missing extra yields -1, which triggers the fallback to AppConstant.SELECTED_ID. For
		// example, with no extra and SELECTED_ID "7", exploreId becomes 7; a negative value closes
		// the screen.
		exploreId = getIntent()	.getIntExtra("SelectedExploreId", -1);
		if (exploreId == -1) {
			exploreId = Integer.parseInt(AppConstant.SELECTED_ID);
			if (exploreId < 0) {
				Toast.makeText(con, "Nothing to explore", Toast.LENGTH_SHORT).show();
				finish();
				// Returning here keeps initUI from running for an activity that is already
				// finishing.
				return;
			}
		}
		// Any exception from the name lookup or from tracking is ignored, so the screen still
		// opens.
		try {
			String exploreName = DBHelper.getInstance(con).
					getExploreNameById(exploreId);
			AnalyticsTracker.sendTrackData(this, "Explore Detail", "Explore: "+exploreName);

		} catch (Exception e) {
		}

		initUI();

		// Google AdMob
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private void initUI() {
		explorerDetailsEt = (EditText) findViewById(R.id.explorerDetailsEt);
		explorerDetailsLayout = (RelativeLayout) findViewById(R.id.explorerDetailsLayout);
		explorerDetailsList = (ListView) findViewById(R.id.explorerDetailsList);
		exploDetailsName = (TextView) findViewById(R.id.exploDetailsName);
		String exploreName = DBHelper.getInstance(con).
				getExploreNameById(exploreId);
		exploDetailsName.setText(exploreName);
		exploDtSearch = (ImageView) findViewById(R.id.exploDtSearch);
		exploDtSearch.setOnClickListener(this);

		categoryList = DBHelper.getInstance(con).getCategoryList();
		// Runs before the map is set up below. The offline branches therefore call initilizeMap
		// themselves, and the server branch draws only later, from its response callback.
		getCategoryItemData();

		// Favorites are per user, so the request is only made when a user id is stored.
		if (PersistentUser.isLogged(con)) {
			loadFavoriteData();
		}
		// If getMap returned null, setting the listener throws. The catch lets the screen carry on
		// with only the list.
		try {
			initilizeMap();
			googleMap.setOnInfoWindowClickListener(markerClick);
		} catch (Exception e) {
			e.printStackTrace();
		}

		explorerDetailsList.setOnItemClickListener(businessClick);

		// action listener for editText
		explorerDetailsEt.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning true for the search action stops the editor from handling the key any
				// further; other actions fall through to the default.
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					explorerDetailsString = explorerDetailsEt.getText()
							.toString();
					Log.e("editTxtString", explorerDetailsString);

					// The field is cleared and the keyboard closed before SearchActivity starts,
					// so the field is empty when the user comes back.
					explorerDetailsEt.setText("");
					KeyBoardManager.closeKeyBoard(con, explorerDetailsEt);

					if (!TextUtils.isEmpty(explorerDetailsString)) {
						Intent i = new Intent(con,
								SearchActivity.class);
						i.putExtra("SearchKeyword",
								explorerDetailsString);
						startActivity(i);
					}
					handled = true;
				}
				return handled;
			}
		});

	}

	/**
	 * With Wi-Fi-only updates on, the fetch runs only on Wi-Fi. Otherwise it runs on any network
	 * and, on a cell network, may show a notice if the user asked for one. Offline, nothing is
	 * fetched.
	 */
	private void loadFavoriteData() {
		if (NetInfo.isOnline(con)) {
			if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
				if (NetInfo.isWIFI(con)) {
					loadFavoriteFromServer();
				}
			} else {
				loadFavoriteFromServer();
				if (!NetInfo.isWIFI(con)) {
					if (SharedPreferencesHelper.getNotifyOnCellNetworkShare(con)) {
						Toast.makeText(con, R.string.notify_msg_for_cell_netowrk,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Stores the server's favorites list in the database; nothing on this screen is redrawn from
	 * it.
	 */
	private void loadFavoriteFromServer() {
		String url = AllURL.getMyFavListUrl(PersistentUser.getUserID(con));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header,
					byte[] response) {
				Gson g = new Gson();
				MyFavoriteBusinessListResp myFavList = MyFavoriteBusinessListResp
						.getInstance();
				myFavList = g.fromJson(new String(response),
						MyFavoriteBusinessListResp.class);
				// an empty body leaves the stored favorites untouched, as a failure does
				if (myFavList != null)
					DBHelper.getInstance(con).addMyFavoriteBusinesToTable(
							myFavList.getMyFavoriteList());
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}

		});
	}

	/**
	 * Safe to call again: onResume and the offline loading paths call it too, but the fragment is
	 * only asked for its map while googleMap is still null.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initilizeMap() {
		if (googleMap == null) {
			googleMap = ((MapFragment) getFragmentManager()
					.findFragmentById(R.id.explorermap)).getMap();

			// check if map is created successfully or not
			if (googleMap == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The map starts as satellite; changeMapType toggles between this and terrain.
				googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			}
		}
	}	

	@Override
	protected void onResume() {
		super.onResume();
		initilizeMap();
	}

	public void backBtn(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the search bar is open (index 1), back closes the bar instead of leaving the
			// screen.
			if (AppConstant.explorerDetailsIndex == 0) {
				finish();
			} else {
				AppConstant.explorerDetailsIndex = 0;
				exploDetailsName.setVisibility(View.VISIBLE);
				explorerDetailsLayout.setVisibility(View.GONE);
				exploDtSearch.setVisibility(View.VISIBLE);
			}
			// The back key is consumed in both cases, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.exploDtSearch) {
			// Marks the search bar as open, which onKeyDown checks to decide whether back closes
			// the bar or the screen.
			AppConstant.explorerDetailsIndex = 1;
			explorerDetailsLayout.setVisibility(View.VISIBLE);
			exploDetailsName.setVisibility(View.GONE);
			exploDtSearch.setVisibility(View.GONE);
			KeyBoardManager.openKeyBoard(con, exploDtSearch);
			explorerDetailsEt.requestFocus();
		}
	}

	/**
	 * Closes the search bar, and if the field held any text, runs the same search as the
	 * keyboard's search action.
	 */
	public void searchGoneBtn(View v) {
		AppConstant.explorerDetailsIndex = 0;
		exploDetailsName.setVisibility(View.VISIBLE);
		explorerDetailsLayout.setVisibility(View.GONE);
		exploDtSearch.setVisibility(View.VISIBLE);
		explorerDetailsString = explorerDetailsEt.getText()
				.toString();
		explorerDetailsEt.setText("");
		KeyBoardManager.closeKeyBoard(con, explorerDetailsEt);

		if (!TextUtils.isEmpty(explorerDetailsString)) {
			Intent i = new Intent(con,
					SearchActivity.class);
			i.putExtra("SearchKeyword",
					explorerDetailsString);
			startActivity(i);

		}
	}

	/**
	 * The position indexes mapObjectList directly, which matches the adapter because
	 * BusinessListAdapter serves rows from that same list in the same order.
	 */
	private OnItemClickListener businessClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> element, View v, int position,
				long id) {
			Intent intent;
			// Rows with object type 2 open EventDetailsActivity with SelectedEventId; all other
			// rows open ExplorerFinalActivity with SelectedBusinessId.
			if (mapObjectList.get(position).getObjectTypeId() == 2) {
				intent = new Intent(con, EventDetailsActivity.class);
				intent.putExtra("SelectedEventId", mapObjectList
						.get(position).getObjectId());
			} else {
				intent = new Intent(con, ExplorerFinalActivity.class);
				intent.putExtra("SelectedBusinessId", mapObjectList
						.get(position).getObjectId());
			}
			startActivity(intent);
		}
	};

	/**
	 * Chooses where listings come from. Offline, stored rows are drawn at once. With Wi-Fi-only
	 * updates on and no Wi-Fi, a warning dialog is shown and stored rows are drawn. In all other
	 * cases the server is queried, and drawing waits for the response.
	 */
	protected void getCategoryItemData() {
		if (!NetInfo.isOnline(con)) {
			initilizeMap();
			loadingDataOnMap();
		} else {
			if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
				if (NetInfo.isWIFI(con)) {
					getCategoryItemDataFromServer();
				} else {
					OpenDialog.openWifiWarnignDialog(con);
					// OLD DB DATA
					initilizeMap();
					loadingDataOnMap();
				}
			} else {
				getCategoryItemDataFromServer();
				if (!NetInfo.isWIFI(con)) {
					if (SharedPreferencesHelper
							.getNotifyOnCellNetworkShare(con)) {
						Toast.makeText(con,
								R.string.notify_msg_for_cell_netowrk,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * A busy dialog covers the screen until the request ends. A successful response is written to
	 * the database and then drawn from there, so the map and list always show database rows, never
	 * the raw response.
	 */
	private void getCategoryItemDataFromServer() {
		final BusyDialog busyNow = new BusyDialog(con, true,
				"Loading Listings...", false);
		busyNow.show();
		String url = AllURL.getExploreBusinessListUrl();
		AsyncHttpClient client = new AsyncHttpClient();

		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// called before request is started
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				// called when response HTTP status is "200 OK"
				if (busyNow != null) {
					busyNow.dismis();
				}
				Gson g = new Gson();
				ExploreBusinessListResp exploreBusinessList = ExploreBusinessListResp
						.getInstance();
				String exploreBusinessListResp = new String(response);
				// An empty body skips parsing and storing, but the rows already stored are still
				// drawn.
				if (!TextUtils.isEmpty(exploreBusinessListResp)) {
					exploreBusinessList = g.fromJson(exploreBusinessListResp,
							ExploreBusinessListResp.class);

					DBHelper.getInstance(con).addExploreBusinessListToTable(
							exploreBusinessList.getExploreBusinessList());

				}
				loadingDataOnMap();
			}

			// On failure only the dialog is dismissed; this callback draws nothing.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				// called when the request fails
				if (busyNow != null) {
					busyNow.dismis();
				}
			}

			@Override
			public void onRetry(int retryNo) {
				// called when request is retried
			}
		});
	}

	/**
	 * The item comes from mapMarkers, which loadingDataOnMap fills for each marker it adds. An
	 * event (object type 2) opens as an event, like businessClick.
	 */
	private OnInfoWindowClickListener markerClick = new OnInfoWindowClickListener() {
		@Override
		public void onInfoWindowClick(Marker marker) {
			MapObject selectedeBusiness = mapMarkers.get(marker);
			// Non-event markers open ShopDetailsActivity, whereas list rows open
			// ExplorerFinalActivity.
			Intent intent = new Intent(con, ShopDetailsActivity.class);
			intent.putExtra("SelectedBusinessId",
					selectedeBusiness.getObjectId());
			if (selectedeBusiness.getObjectTypeId() == 2) {
				intent = new Intent(con, EventDetailsActivity.class);
				intent.putExtra("SelectedEventId", selectedeBusiness.getObjectId());
			}
			startActivity(intent);
		}
	};

	/**
	 * Rebuilds the list and markers from the database for exploreId. It may run more than once,
	 * for example after a server refresh.
	 */
	private void loadingDataOnMap() {
		
		// Clearing first means a repeated load leaves no stale markers, and mapMarkers is renewed
		// for the same reason.
		if (googleMap != null)
			googleMap.clear();
		mapMarkers = new HashMap<Marker, MapObject>();
		mapObjectList = DBHelper.getInstance(con).getBusinessListByExploreId(
				exploreId);
		BusinessListAdapter businessAdapter = new BusinessListAdapter();
		explorerDetailsList.setAdapter(businessAdapter);
		// without a map only the list is shown
		if (googleMap == null)
			return;

		// Collects every marker position so the camera can be fitted to all of them afterwards.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();

		for (int i = 0; i < mapObjectList.size(); i++) {

			LatLng currentPosition = new LatLng(
					mapObjectList.get(i).getLatitude(), mapObjectList
							.get(i).getLongitude());

			BitmapDescriptor markerIcon = BitmapDescriptorFactory.defaultMarker();
			// Object type 2 takes its icon first, whatever its category. Categories 1 to 4 each
			// map to one drawable, and any other category keeps the default marker.
			if (mapObjectList.get(i).getObjectTypeId() == 2) {
				markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.explor_event);
			} else if (mapObjectList.get(i).getCategoryId() == 1) {
				markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.explor_eat);
			} else if (mapObjectList.get(i).getCategoryId() == 4) {
				markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.explor_play);
			} else if (mapObjectList.get(i).getCategoryId() == 5) {
				if (mapObjectList.get(i).getTypeIds() != null
						&& mapObjectList.get(i).getTypeIds().size() > 0) {
					// Only the first type id is used, parsed from its string form. For example,
					// category 5 with first type id "50" gets service_icon_banks. An id not listed
					// below keeps explor_explor.
					int typeId = Integer.parseInt(mapObjectList.get(i)
							.getTypeIds().get(0).getId());

					int iconRes = R.drawable.explor_explor;
					if (typeId == 48) {
						iconRes = R.drawable.service_icon_atm;
					} else if (typeId == 51) {
						iconRes = R.drawable.service_icon_airports;
					} else if (typeId == 50) {
						iconRes = R.drawable.service_icon_banks;
					} else if (typeId == 75) {
						iconRes = R.drawable.service_icon_beers_and_liquirs;
					} else if (typeId == 74) {
						iconRes = R.drawable.service_icon_bus_stops;
					} else if (typeId == 49) {
						iconRes = R.drawable.service_icon_car_rentals;
					} else if (typeId == 73) {
						iconRes = R.drawable.service_icon_car_repairs;
					} else if (typeId == 72) {
						iconRes = R.drawable.service_icon_convenience_stors;
					} else if (typeId == 71) {
						iconRes = R.drawable.service_icon_fitness_clubs;
					} else if (typeId == 70) {
						iconRes = R.drawable.service_icon_gas_stations;
					} else if (typeId == 61) {
						iconRes = R.drawable.service_icon_hair_salons;
					} else if (typeId == 52) {
						iconRes = R.drawable.service_icon_hospitals;
					} else if (typeId == 62) {
						iconRes = R.drawable.service_icon_movie_theatres;
					} else if (typeId == 63) {
						iconRes = R.drawable.service_icon_pharmacies;
					} else if (typeId == 64) {
						iconRes = R.drawable.service_icon_place_of_worship;
					} else if (typeId == 65) {
						iconRes = R.drawable.service_icon_post_offices;
					} else if (typeId == 66) {
						iconRes = R.drawable.service_icon_supermarkets;
					} else if (typeId == 67) {
						iconRes = R.drawable.service_icon_taxis;
					} else if (typeId == 68) {
						iconRes = R.drawable.service_icon_vetenari_cares;
					} else if (typeId == 69) {
						iconRes = R.drawable.service_icon_walk_in_clinic;
					} else if (typeId == 46) {
						iconRes = R.drawable.service_icon_real_estate;
					}

					markerIcon = BitmapDescriptorFactory
							.fromResource(iconRes);
				} else {
					// Category 5 rows with no type ids get an azure default marker on the map,
					// while the list shows explor_explor for them.
					markerIcon = BitmapDescriptorFactory
							.defaultMarker(BitmapDescriptorFactory.HUE_AZURE);
				}
			} else if (mapObjectList.get(i).getCategoryId() == 2) {
				markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.explor_shop);
			} else if (mapObjectList.get(i).getCategoryId() == 3) {
				markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.explor_stay);
			}

			// The title is the object name with "" appended, so a null name shows as the text
			// "null".
			Marker marker = googleMap.addMarker(new MarkerOptions()
					.position(currentPosition)
					.icon(markerIcon)
					.title(mapObjectList.get(i).getObjectName() + ""));
			builder.include(currentPosition);
			mapMarkers.put(marker, mapObjectList.get(i));
		}

		// building the bounds fails when no position was included
		try {
			final LatLngBounds bounds = builder.build();
			int padding = 150;
			CameraUpdateFactory.newLatLngBounds(bounds, padding);

			CameraUpdate cu;
			// A single listing gives bounds with no area, so the camera instead centers on it at
			// zoom 14. With two or more listings, the bounds are fitted with 150 pixels of
			// padding.
			if (mapObjectList.size() == 1) {
				LatLng cp = new LatLng(mapObjectList.get(0)
						.getLatitude(), mapObjectList.get(0).getLongitude());
				cu = CameraUpdateFactory.newLatLngZoom(cp, 14);
			} else {
				cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
			}

			googleMap.animateCamera(cu);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Reads mapObjectList at the time of each call rather than holding a copy, and a new adapter
	 * is set each time the list is replaced.
	 */
	private class BusinessListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mapObjectList.size();
		}

		@Override
		public Object getItem(int position) {
			return mapObjectList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, since rows have no stable id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			// Inflates only when the list has no recycled row to reuse; the child views are looked
			// up again on every call.
			if (rowView == null) {
				// Get a new instance of the row layout view
				LayoutInflater inflater = (LayoutInflater) con
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.explorer_rows, parent,
						false);
			}
			ImageView explorerImg = (ImageView) rowView
					.findViewById(R.id.explorerImg);
			TextView exploreName = (TextView) rowView.findViewById(R.id.exploreName);
			ImageView imgIsFeatured = (ImageView) rowView.findViewById(R.id.imgIsFeatured);

			exploreName.setText(mapObjectList.get(position).getObjectName());

			int catId = mapObjectList.get(position).getCategoryId();
			int iconRes = R.drawable.explor_explor;
			// The same order of checks as the marker icons, but every fallback here is
			// explor_explor rather than a default marker.
			if (mapObjectList.get(position).getObjectTypeId() == 2) {
				iconRes = R.drawable.explor_event;
			} else if (catId == 1) {
				iconRes = R.drawable.explor_eat;
			} else if (catId == 4) {
				iconRes = R.drawable.explor_play;
			} else if (catId == 2) {
				iconRes = R.drawable.explor_shop;
			} else if (catId == 3) {
				iconRes = R.drawable.explor_stay;
			} else if (catId == 5) {
				if (mapObjectList.get(position).getTypeIds() != null
						&& mapObjectList.get(position).getTypeIds().size() > 0) {
					int typeId = Integer.parseInt(mapObjectList.get(position)
							.getTypeIds().get(0).getId());
					if (typeId == 48) {
						iconRes = R.drawable.service_icon_atm;
					} else if (typeId == 51) {
						iconRes = R.drawable.service_icon_airports;
					} else if (typeId == 50) {
						iconRes = R.drawable.service_icon_banks;
					} else if (typeId == 75) {
						iconRes = R.drawable.service_icon_beers_and_liquirs;
					} else if (typeId == 74) {
						iconRes = R.drawable.service_icon_bus_stops;
					} else if (typeId == 49) {
						iconRes = R.drawable.service_icon_car_rentals;
					} else if (typeId == 73) {
						iconRes = R.drawable.service_icon_car_repairs;
					} else if (typeId == 72) {
						iconRes = R.drawable.service_icon_convenience_stors;
					} else if (typeId == 71) {
						iconRes = R.drawable.service_icon_fitness_clubs;
					} else if (typeId == 70) {
						iconRes = R.drawable.service_icon_gas_stations;
					} else if (typeId == 61) {
						iconRes = R.drawable.service_icon_hair_salons;
					} else if (typeId == 52) {
						iconRes = R.drawable.service_icon_hospitals;
					} else if (typeId == 62) {
						iconRes = R.drawable.service_icon_movie_theatres;
					} else if (typeId == 63) {
						iconRes = R.drawable.service_icon_pharmacies;
					} else if (typeId == 64) {
						iconRes = R.drawable.service_icon_place_of_worship;
					} else if (typeId == 65) {
						iconRes = R.drawable.service_icon_post_offices;
					} else if (typeId == 66) {
						iconRes = R.drawable.service_icon_supermarkets;
					} else if (typeId == 67) {
						iconRes = R.drawable.service_icon_taxis;
					} else if (typeId == 68) {
						iconRes = R.drawable.service_icon_vetenari_cares;
					} else if (typeId == 69) {
						iconRes = R.drawable.service_icon_walk_in_clinic;
					} else if (typeId == 46) {
						iconRes = R.drawable.service_icon_real_estate;
					}
				} else {
					iconRes = R.drawable.explor_explor;
				}
			}
			// The resource also serves as placeholder and error image, so the row shows the icon
			// even if loading fails.
			Picasso.with(con).load(iconRes)
					.placeholder(iconRes).error(iconRes).skipMemoryCache()
					.into(explorerImg);

			exploreName.setText(mapObjectList.get(position).getObjectName());

			return rowView;
		}
	}
	
	/**
	 * Only switches between satellite and terrain; any other map type is left as it is, and
	 * nothing happens while there is no map.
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

}
