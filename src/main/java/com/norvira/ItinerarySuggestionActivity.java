/*
 * Shows the suggested itinerary items for one category, whose id and name arrive in the launching
 * intent. On start it weighs connectivity and the Wi-Fi-only preference to decide whether to fetch
 * the suggestion list from the server. A fetched list is written to the local database, and every
 * path, including offline, failure and a Wi-Fi warning, ends by reading the rows for the category
 * back from the database into the list view. The database is therefore the only source the
 * adapter, the row click listener and "add all" read from, and the server only refreshes it. A
 * static index in AppConstant records whether the search field is open, and the back key reads it.
 */
package com.norvira;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.storage.PersistentUser;
import com.norvira.customview.OpenDialog;
import com.norvira.dbholder.CategoryTable;
import com.norvira.dbholder.DBHelper;
import com.norvira.dbholder.SuggestedItineraryItemsTable;
import com.norvira.model.SaveItineraryDataModel;
import com.norvira.model.SuggestedItineraryItemListResp;
import com.norvira.utils.AllURL;
import com.norvira.utils.AnalyticsTracker;
import com.norvira.utils.AppConstant;
import com.norvira.utils.BusyDialog;
import com.norvira.utils.SharedPreferencesHelper;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ItinerarySuggestionActivity extends Activity implements View.OnClickListener {

	//UI
	EditText suggestionEt;
	/**
	 * Search icon that trades visibility with suggestionEt: a tap hides it and shows the field,
	 * and back reverses the swap.
	 */
	ImageView itinerarySuggestSearch;
	ListView lstSuggestedItineraryList;
	TextView txtSuggestionName;

	//Context
	Context con;
	BusyDialog busyDialog;

	//Category Info
	int catId;
	String catName;

	//DB
	ArrayList<CategoryTable> categoryList;
	/**
	 * Rows for catId as read by showSuggestedItineraryList; null until that first runs. The
	 * adapter, the row click listener and addAllToItinerary all index into this same list.
	 */
	ArrayList<SuggestedItineraryItemsTable> suggestedItineraryList;

	//Click Listener
	private AdapterView.OnItemClickListener suggestedClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
          // The list position maps straight to a row here because the adapter is built on this
          // list. Object type 1 opens shop details and type 2 opens event details, each given the
          // row's object id; any other type does nothing.
          if(suggestedItineraryList.get(position).getObjectTypeId()==1){
				Intent shopIntent = new Intent(con,ShopDetailsActivity.class);
				shopIntent.putExtra("SelectedBusinessId", suggestedItineraryList.get(position).getObjectId());
				startActivity(shopIntent);
          }else if(suggestedItineraryList.get(position).getObjectTypeId()==2){
			  Intent eventIntent = new Intent(con,EventDetailsActivity.class);
				eventIntent.putExtra("SelectedEventId", suggestedItineraryList.get(position).getObjectId());
				startActivity(eventIntent);
          }

        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.itinerary_suggestion);

		con = this;
		// A new screen opens with its search field closed, however the last one was left.
		AppConstant.itinerarySuggestionIndex = 0;
		AnalyticsTracker.sendTrackData(this, R.string.analytics_suggested_itinerary_page);

		// Falls back to -1 when the extra is absent, and that value is passed unchanged to the
		// category query.
		catId = getIntent().getIntExtra("SelectedItineraryCategory", -1);
		catName = getIntent().getStringExtra("SelectedItineraryCategoryName");

		categoryList = DBHelper.getInstance(con).getCategoryList();

		initUI();

	}



	private void initUI() {

		suggestionEt = (EditText) findViewById(R.id.suggestionEt);
		itinerarySuggestSearch = (ImageView)findViewById(R.id.itinerarySuggestSearch);
		lstSuggestedItineraryList = (ListView)findViewById(R.id.lstSuggestedItineraryList);
		txtSuggestionName = (TextView) findViewById(R.id.txtSuggestionName);

		txtSuggestionName.setText(catName);

		itinerarySuggestSearch.setOnClickListener(this);

		// Runs after the views are looked up, because showSuggestedItineraryList sets the adapter
		// on lstSuggestedItineraryList.
		loadSuggestedItineraryList();

	}

	/**
	 * Offline shows the stored rows. With Wi-Fi-only on, Wi-Fi fetches, while a mobile network
	 * shows the warning dialog plus the stored rows. With Wi-Fi-only off it fetches on any
	 * network. A fetch shows the list from its own callbacks, so those branches do not call
	 * showSuggestedItineraryList here.
	 */
	private void loadSuggestedItineraryList() {

		if(!NetInfo.isOnline(con)){
			showSuggestedItineraryList();
		}else{
			boolean isOverWifi = SharedPreferencesHelper.getUpdateOverWifiShare(con);

			if(isOverWifi){

				if(NetInfo.isWIFI(con)){
					loadSuggestedItineraryFromServer();
				}else{
					OpenDialog.openWifiWarnignDialog(con);
					showSuggestedItineraryList();
				}

			}else{
				//update over wifi or mobile network
				loadSuggestedItineraryFromServer();
				// The request is asynchronous, so this optional cell-network toast appears while
				// it is still in flight.
				boolean isNotifyCellNetwork = SharedPreferencesHelper.getNotifyOnCellNetworkShare(con);
				//notify if the user chose to be told when using the cell network
				if(!NetInfo.isWIFI(con)){
					 if(isNotifyCellNetwork){
						 Toast toast = Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG);
						 toast.show();
					 }
				}
			}
		}

	}

	private void loadSuggestedItineraryFromServer() {

		// Each call replaces the shared busyDialog field, and both callbacks dismiss whatever
		// dialog the field then holds.
		busyDialog = new BusyDialog(con, false, false);
    	busyDialog.show();

		String url = AllURL.getSuggestedItineraryListUrl();

		AsyncHttpClient client = new AsyncHttpClient();
		// The handler is created on the main thread, so its callbacks are posted back there and
		// may update the list view directly.
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
            public void onSuccess(int statusCode, Header[] header, byte[] response) {
				if(busyDialog!=null){
					busyDialog.dismis();
				}
				Gson g = new Gson();
				// This default is replaced by the parsed result. If parsing or the database write
				// throws, the table keeps its earlier rows.
				SuggestedItineraryItemListResp suggestedItineraryItmeList = SuggestedItineraryItemListResp.getInstance();
				try {
					suggestedItineraryItmeList = g.fromJson(new String(response), SuggestedItineraryItemListResp.class);
					DBHelper.getInstance(con).addSuggestedItineraryItemListToTable(suggestedItineraryItmeList.getSuggestedItineraryList());
				} catch (Exception e) {
					// An empty or unreadable answer counts as a failure: the stored rows are shown.
				}
				// Runs after the database write so that the newly stored rows are the ones read
				// back.
				showSuggestedItineraryList();
             }

             @Override
             public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            	 // On a failed request the list falls back to whatever the table already holds,
            	 // which may be no rows at all.
            	 showSuggestedItineraryList();
            	 if(busyDialog!=null){
					busyDialog.dismis();
				}

             }
	          });


	}

	private void showSuggestedItineraryList() {

		// Re-queries on each call and binds a fresh adapter, so the view always reflects the list
		// currently held in the field.
		suggestedItineraryList = DBHelper.getInstance(con).getSuggestedItineraryListByCatId(catId);

		lstSuggestedItineraryList.setAdapter(new SuggestedItineraryAdapter());
		lstSuggestedItineraryList.setOnItemClickListener(suggestedClick);

	}


	//click
	@Override
	public void onClick(View v) {

		// Setting the index to 1 makes the next back press close the field instead of finishing.
		if (v.getId() == R.id.itinerarySuggestSearch) {
			AppConstant.itinerarySuggestionIndex = 1;
			suggestionEt.setVisibility(View.VISIBLE);
			itinerarySuggestSearch.setVisibility(View.GONE);
		}

	}

	/**
	 * Public with a single View parameter, the signature a layout onClick attribute requires.
	 */
	public void backBtn(View v) {
		finish();
	}

	public void threeDayQuickStay(View v) {
		finish();
	}

	/**
	 * While the search field is open, back closes it and resets the index to 0. Only at 0 does
	 * back finish. Only back is consumed; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reads the static index rather than the views' visibility, so every path that opens or
		// closes the field must keep the index in step.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AppConstant.itinerarySuggestionIndex == 0) {
				finish();
			} else {
				AppConstant.itinerarySuggestionIndex = 0;
				itinerarySuggestSearch.setVisibility(View.VISIBLE);
				suggestionEt.setVisibility(View.GONE);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void addAllToItinerary(View v){
		AnalyticsTracker.sendTrackData(this, R.string.analytics_add_all_itinerary_dialog);

		// A null list, before any load, and an empty category both end at the "no item" toast.
		if(suggestedItineraryList!=null && suggestedItineraryList.size()>0){
			if(PersistentUser.isLogged(con)){

				ArrayList<SaveItineraryDataModel> saveModel = new ArrayList<SaveItineraryDataModel>();
				for (int i = 0; i < suggestedItineraryList.size(); i++) {
					SaveItineraryDataModel temp = new SaveItineraryDataModel();
					temp.setObjectId(suggestedItineraryList.get(i).getObjectId());
					// The stored user id is parsed on every iteration; a non-numeric id throws
					// NumberFormatException out of this method.
					temp.setUserId(Integer.parseInt(PersistentUser.getUserID(con)));
					// Type 1 is sent as "business" and type 2 as "event"; any other type leaves
					// the object type unset but still adds the item.
					if(suggestedItineraryList.get(i).getObjectTypeId()==1){
						temp.setObjectTypeId("business");
					}else if(suggestedItineraryList.get(i).getObjectTypeId()==2){
						temp.setObjectTypeId("event");
					}
					saveModel.add(temp);
				}

				String url = AllURL.getAddAllToItineraryUrl();
				Gson g = new Gson();
				// The whole list becomes a single JSON array string, which is sent as one form
				// field.
				String jsObj = g.toJson(saveModel);
				addAllToMyItinerary(url, jsObj);
			}else{
				Toast.makeText(con, "Please login to update your Itinerary list", Toast.LENGTH_SHORT).show();
			}

		}else{
			Toast.makeText(con, "No item found to add", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Uses the same network rules as loadSuggestedItineraryList but has no cached fallback:
	 * offline only shows a toast, and Wi-Fi-only on a mobile network only shows the warning, so
	 * nothing is sent.
	 */
	private void addAllToMyItinerary(String url, String reqBody) {

		if(!NetInfo.isOnline(con)){
			Toast.makeText(con, "No Internet connection, Please try again", Toast.LENGTH_SHORT).show();
		}else{
			boolean isOverWifi = SharedPreferencesHelper.getUpdateOverWifiShare(con);

			if(isOverWifi){

				if(NetInfo.isWIFI(con)){
					addAllToMyTiineraryOnServer(url, reqBody);
				}else{
					OpenDialog.openWifiWarnignDialog(con);
				}

			}else{
				//update over wifi or mobile network
				addAllToMyTiineraryOnServer(url, reqBody);
				boolean isNotifyCellNetwork = SharedPreferencesHelper.getNotifyOnCellNetworkShare(con);
				if(!NetInfo.isWIFI(con)){
					 if(isNotifyCellNetwork){
						 Toast toast = Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG);
						 toast.show();
					 }
				}
			}
		}

	}

	private void addAllToMyTiineraryOnServer(String url, String reqBody) {

		busyDialog = new BusyDialog(con, false,"Adding all to Itinerary", false);
    	busyDialog.show();

    	AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The JSON array is form-encoded under the key "dataarray".
		params.put("dataarray", reqBody);
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
            public void onSuccess(int statusCode, Header[] header, byte[] response) {
				if(busyDialog!=null){
					busyDialog.dismis();
				}

				try {
					JSONObject jObj = new JSONObject(new String(response));
					String status = jObj.optString("status");
					// optString returns "" when the key is missing, which counts as failure. Only
					// the exact string "1" reports success.
					if(status.equals("1")){
						Toast.makeText(con, "All listings added to your Itinerary", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(con, "Listings add to Itinerary failed", Toast.LENGTH_SHORT).show();
					}
					System.out.println("Add to itinerary: "+status);
				} catch (JSONException e) {
					e.printStackTrace();
				}

             }

             @Override
             public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            	 // A failed request only dismisses the dialog and shows no message.
            	 if(busyDialog!=null){
					busyDialog.dismis();
				}
             }
	          });



	}

	/**
	 * Reads the activity's list field on every call and keeps no copy, so its count and items
	 * follow whatever list that field holds.
	 */
	private class SuggestedItineraryAdapter extends BaseAdapter{

		@Override
		public int getCount() {

			return suggestedItineraryList.size();
		}

		@Override
		public Object getItem(int position) {

			return suggestedItineraryList.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The position doubles as the id, which matches how the click listener looks rows up.
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;

		// A recycled convertView is reused, and the name and icon are reset on every call so that
		// no row keeps a stale value.
		if(view==null){
			LayoutInflater inflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 view = inflater.inflate(R.layout.explorer_rows, parent,false);
		}

		ImageView explorerImg = (ImageView)view.findViewById(R.id.explorerImg);

		TextView exploreName = (TextView)view.findViewById(R.id.exploreName);
		exploreName.setText(suggestedItineraryList.get(position).getItineraryName());

		// This default stays when the object type is neither 1 nor 2, or when no id matches. For
		// example, type 1 with category 5 and category type 48 gets service_icon_atm, while
		// category type 47 keeps explor_explor.
		int iconId = R.drawable.explor_explor;
		if (suggestedItineraryList.get(position).getObjectTypeId() == 1) {

			// This local variable hides the activity's catId field; it holds the row's own
			// category.
			int catId = suggestedItineraryList.get(position).getCategoryId();
			if(catId == 1){
				iconId = R.drawable.explor_eat;
			}else if(catId == 4){
				iconId = R.drawable.explor_play;
			}else if(catId == 2){
				iconId = R.drawable.explor_shop;
			}else if(catId == 3){
				iconId = R.drawable.explor_stay;
			}else if(catId == 5){

				int catTypeID = suggestedItineraryList.get(position).getCategoryTypeId();

				if (catTypeID == 48) {
					iconId = R.drawable.service_icon_atm;
				} else if (catTypeID == 51) {
					iconId = R.drawable.service_icon_airports;
				} else if (catTypeID == 50) {
					iconId = R.drawable.service_icon_banks;
				} else if (catTypeID == 75) {
					iconId = R.drawable.service_icon_beers_and_liquirs;
				} else if (catTypeID == 74) {
					iconId = R.drawable.service_icon_bus_stops;
				} else if (catTypeID == 49) {
					iconId = R.drawable.service_icon_car_rentals;
				} else if (catTypeID == 73) {
					iconId = R.drawable.service_icon_car_repairs;
				} else if (catTypeID == 72) {
					iconId = R.drawable.service_icon_convenience_stors;
				} else if (catTypeID == 71) {
					iconId = R.drawable.service_icon_fitness_clubs;
				} else if (catTypeID == 70) {
					iconId = R.drawable.service_icon_gas_stations;
				} else if (catTypeID == 61) {
					iconId = R.drawable.service_icon_hair_salons;
				} else if (catTypeID == 52) {
					iconId = R.drawable.service_icon_hospitals;
				} else if (catTypeID == 62) {
					iconId = R.drawable.service_icon_movie_theatres;
				} else if (catTypeID == 63) {
					iconId = R.drawable.service_icon_pharmacies;
				} else if (catTypeID == 64) {
					iconId = R.drawable.service_icon_place_of_worship;
				} else if (catTypeID == 65) {
					iconId = R.drawable.service_icon_post_offices;
				} else if (catTypeID == 66) {
					iconId = R.drawable.service_icon_supermarkets;
				} else if (catTypeID == 67) {
					iconId = R.drawable.service_icon_taxis;
				} else if (catTypeID == 68) {
					iconId = R.drawable.service_icon_vetenari_cares;
				} else if (catTypeID == 69) {
					iconId = R.drawable.service_icon_walk_in_clinic;
				} else if (catTypeID == 46) {
					iconId = R.drawable.service_icon_real_estate;
				}
			}

		} else if (suggestedItineraryList.get(position).getObjectTypeId() == 2) {
			iconId = R.drawable.explor_event;
		}

		// The same drawable serves as placeholder and error image, so the row shows the icon even
		// if the load fails. skipMemoryCache keeps these loads out of the memory cache.
		Picasso.with(con).load(iconId).placeholder(iconId).error(iconId).skipMemoryCache().into(explorerImg);

			return view;
		}

	}


}
