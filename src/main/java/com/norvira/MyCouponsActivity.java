/*
 * Shows the signed-in user's saved coupons, refreshing them from the server when the network
 * settings allow it and always reading the list back from the local database before showing it.
 * onResume calls loadMyCouponList, which chooses between an offline path, a Wi-Fi-only path and an
 * any-network path. Every path ends in showMyCouponListInUI, which dismisses the busy dialog,
 * fills the list through MyCouponAdapter and closes the screen if nothing is stored. A search bar,
 * opened by the search icon and closed by the back key or searchGoneBtn, shares its open state
 * through AppConstant.mycouponsIndex, and a submitted keyword opens SearchActivity.
 */
package com.norvira;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetra.utils.display.KeyBoardManager;
import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.storage.PersistentUser;
import com.norvira.customview.OpenDialog;
import com.norvira.dbholder.BusinessTable;
import com.norvira.dbholder.CategoryTable;
import com.norvira.dbholder.CouponTable;
import com.norvira.dbholder.DBHelper;
import com.norvira.model.MyCouponListResp;
import com.norvira.utils.AllURL;
import com.norvira.utils.AnalyticsTracker;
import com.norvira.utils.AppConstant;
import com.norvira.utils.BusyDialog;
import com.norvira.utils.SharedPreferencesHelper;
import com.norvira.utils.TypefaceSetter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Implements OnClickListener itself so that the search icon can be wired to onClick in initUI.
 */
public class MyCouponsActivity extends Activity implements View.OnClickListener{
	
	Context con;
	TextView mycouponsName;
	EditText mycouponsEt;
	String mycouponsEtStr;
	ImageView myCouponsSearch;
	ListView myCouponsList;
	BusyDialog busyDialog;
	/**
	 * Reassigned from the database on each showMyCouponListInUI call; both the adapter and
	 * couponClick index into it by list position.
	 */
	ArrayList<CouponTable> myCouponList;
	ArrayList<CategoryTable> categoryList;
	RelativeLayout editTxtLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_coupons);
		
		 con = this;
		 // A new screen opens with its search bar closed, however the last one was left.
		 AppConstant.mycouponsIndex = 0;
		 AnalyticsTracker.sendTrackData(this, R.string.analytics_my_coupon_page);
		 
		 TypefaceSetter _TypefaceSetter = new TypefaceSetter(this, "fonts/Raleway-Regular.ttf");
	     _TypefaceSetter.setTypeface();
	     initUI();
	     AdView mAdView = (AdView) findViewById(R.id.adView);
	     AdRequest adRequest = new AdRequest.Builder().build();
	     mAdView.loadAd(adRequest);
		 
	}

	/**
	 * init UI properties
	 */
	private void initUI() {
		mycouponsName = (TextView) findViewById(R.id.mycouponsName);
		mycouponsEt = (EditText) findViewById(R.id.mycouponsEt);
		myCouponsSearch = (ImageView) findViewById(R.id.myCouponsSearch);
		myCouponsSearch.setOnClickListener(this);
		myCouponsList = (ListView) findViewById(R.id.myCouponsList);
		editTxtLayout = (RelativeLayout) findViewById(R.id.editTxtLayout);
		//show all category from db
		categoryList = DBHelper.getInstance(con).getCategoryList();

        // Only the keyboard's search action is handled; any other action returns false so the
        // default handling still runs.
        mycouponsEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mycouponsEtStr = mycouponsEt.getText().toString();
                    Log.e("editTxtString", mycouponsEtStr);
                    //close key board
    				KeyBoardManager.closeKeyBoard(con, mycouponsEt);
                    // The text is copied before the field is cleared, so the search uses what was
                    // typed and the field is empty when the user comes back.
                    mycouponsEt.setText("");
                    // An empty keyword still closes the keyboard but opens no search screen.
                    if(!TextUtils.isEmpty(mycouponsEtStr)){
                        //go to search activity
                        Intent i = new Intent(con, SearchActivity.class);
                        i.putExtra("SearchKeyword", mycouponsEtStr);
                        startActivity(i);
                    }

                    handled = true;
                }

                return handled;
            }
        });
	}

	@Override
	protected void onResume() {
		super.onResume();
		  // Runs on every return to the foreground, not only on first start, so the list is
		  // rebuilt from the database each time the screen becomes visible.
		  loadMyCouponList();
	}
	
	/**
	 * load my couopn list from db or server
	 */
	private void loadMyCouponList(){
		// A new dialog is made on each load, so one still up from a load that has not finished is
		// closed first. Every branch below ends in showMyCouponListInUI, which dismisses it; on the
		// server path that happens from both callbacks.
		if(busyDialog != null){
			busyDialog.dismis();
		}
		busyDialog = new BusyDialog(con, false, "Loading My Coupons", false);
		busyDialog.show();

		// With no connection, the coupons already stored in the database are shown without
		// contacting the server.
		if(!NetInfo.isOnline(con)){
			showMyCouponListInUI();
		}else if(SharedPreferencesHelper.getUpdateOverWifiShare(con)){
			// When the user allows updates over Wi-Fi only, a cell connection shows the stored
			// coupons and opens a warning dialog instead of downloading.
			if(NetInfo.isWIFI(con)){
				loadMyCouponListFromServer();
			}else{
				showMyCouponListInUI();
				OpenDialog.openWifiWarnignDialog(con);
			}
		}else{
			// Otherwise the download runs on any connection; the cell-network toast appears as
			// soon as the request starts, not when it ends.
			loadMyCouponListFromServer();
			if(!NetInfo.isWIFI(con)){
	    		if(SharedPreferencesHelper.getNotifyOnCellNetworkShare(con)){
	    			Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG).show();
	    		}
	    	}
		}
	}
	
	/**
	 * load my coupon list from server
	 */
	private void loadMyCouponListFromServer(){
		// The request URL is built from the user id kept in persistent storage.
		String url  = AllURL.getMyCouponListUrl(PersistentUser.getUserID(con));
		AsyncHttpClient client = new AsyncHttpClient();
		// The handler is created on the UI thread, so its callbacks arrive there, which
		// showMyCouponListInUI needs because it touches views.
		client.get(url, new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				showMyCouponListInUI();
			}

			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] response) {
				Gson gson = new Gson();
				MyCouponListResp.getInstance();
				try {
					// The response bytes are read as a string and parsed into MyCouponListResp,
					// whose coupon list is written to the database.
					MyCouponListResp myCouponList = gson.fromJson(new String(response), MyCouponListResp.class);
					  //insert my coupon list to database
					  DBHelper.getInstance(con).addMyCouponToTable(myCouponList.getMyCouponList());
				} catch (Exception e) {
					// An empty or unreadable answer counts as a failure: the stored coupons are shown.
				}
				  // Runs whether or not parsing and storing succeeded, so the screen always ends
				  // up showing whatever the database holds.
				  showMyCouponListInUI();
			}
		});
	}
	
	/**
	 * show my list in User interface
	 */
	private void showMyCouponListInUI(){
		// Ends the dialog opened in loadMyCouponList, whichever path led here.
		if(busyDialog != null){
			busyDialog.dismis();
		}
		//data is comes from db
		myCouponList = DBHelper.getInstance(con).getMyCouponList();
		// An empty list closes the screen. For example, when offline with nothing stored, the user
		// sees the toast and is returned to the previous screen.
		if(myCouponList.size() >0){
			MyCouponAdapter adapter = new MyCouponAdapter();
			myCouponsList.setAdapter(adapter);
			myCouponsList.setOnItemClickListener(couponClick);
		}else{
			Toast.makeText(con, "You don't have any saved coupon", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	/**
	 * The clicked position is used directly as an index into myCouponList, which matches the
	 * adapter's row order.
	 */
	private AdapterView.OnItemClickListener couponClick = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent i = new Intent(con, CouponsDetailsActivity.class);
			i.putExtra("CouponId", myCouponList.get(position).getId());
			startActivity(i);
		}	
	};
	
	/**
	 * Takes a View parameter, matching the signature a layout onClick attribute requires.
	 */
	public void backBtn(View v){
		finish();
	}

	@Override
	public void onClick(View v) {
     // Only the search icon is registered with this listener in initUI.
     if(v.getId() == R.id.myCouponsSearch){
    	 //show search edit textview background
    	 AppConstant.mycouponsIndex = 1;

         // Setting the index to 1 tells onKeyDown that the next back press should close the bar
         // instead of the screen.
         editTxtLayout.setVisibility(View.VISIBLE);
    	 mycouponsName.setVisibility(View.GONE);
    	 myCouponsSearch.setVisibility(View.GONE);
    	 // Opens the keyboard and then focuses the field, so typing goes straight into the search
    	 // box.
    	 KeyBoardManager.openKeyBoard(con, myCouponsSearch);
         mycouponsEt.requestFocus();

    	 Log.e("MyCoupon Search", ": "+AppConstant.mycouponsIndex);
     }
	}
	
	/**
	 * Closes the search bar and also submits any typed text, exactly like the keyboard's search
	 * action.
	 */
	public void searchGoneBtn(View v){
		AppConstant.mycouponsIndex = 0;
		
		myCouponsSearch.setVisibility(View.VISIBLE);
		mycouponsName.setVisibility(View.VISIBLE);
		editTxtLayout.setVisibility(View.GONE);

		// The text is read before the field is cleared; clearing first would always leave an empty
		// keyword.
		mycouponsEtStr = mycouponsEt.getText().toString();
		//close key board
		KeyBoardManager.closeKeyBoard(con, mycouponsEt);
        mycouponsEt.setText("");
        if(!TextUtils.isEmpty(mycouponsEtStr)){
        	//go to search activity
        	Intent i = new Intent(con, SearchActivity.class);
        	i.putExtra("SearchKeyword", mycouponsEtStr);
        	startActivity(i);
        }
	}
	
	// Input field showKeyboard
    private void showKeyboard(EditText et) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(et, 0);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the bar open, the first back press only hides the bar; the typed text stays and the
		// keyboard is not closed here.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// close the search bar if open, otherwise leave the screen
			if(AppConstant.mycouponsIndex == 0){
                finish();
			}else{
				AppConstant.mycouponsIndex = 0;
                mycouponsName.setVisibility(View.VISIBLE);
                myCouponsSearch.setVisibility(View.VISIBLE);
                editTxtLayout.setVisibility(View.GONE);
			}
			// Returning true consumes the key, so the default back handling does not also finish
			// the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Adapter
	 *
	 */
	private class MyCouponAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Reads the field live, so the count always matches the list that was read just before
			// this adapter was created.
			return myCouponList.size();
		}

		@Override
		public Object getItem(int position) {
			return myCouponList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the row position as the id, which is why couponClick can treat the clicked
			// position as a list index.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when no recycled view is offered; the child views are still
			// looked up on every call.
			if(convertView == null){
				LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.explorer_rows, parent, false);
			}
			ImageView explorerImg = (ImageView) convertView.findViewById(R.id.explorerImg);
			TextView exploreName = (TextView) convertView.findViewById(R.id.exploreName);
			exploreName.setText(myCouponList.get(position).getOffers());
			
			// Any category id not matched below keeps this default. For example, category 3
			// switches to explor_stay, while category 7 stays explor_explor.
			int imgPlaceHolderId = R.drawable.explor_explor;
			//if category id =1 = eat
			if(myCouponList.get(position).getCategoryId()== 1){
				imgPlaceHolderId = R.drawable.explor_eat;
			}else if(myCouponList.get(position).getCategoryId()== 4){
				imgPlaceHolderId = R.drawable.explor_play;
			}else if(myCouponList.get(position).getCategoryId()== 2){
				imgPlaceHolderId = R.drawable.explor_shop;
			}else if(myCouponList.get(position).getCategoryId()== 3){
				imgPlaceHolderId = R.drawable.explor_stay;
			}else if(myCouponList.get(position).getCategoryId() == 5){
				//get business details
				BusinessTable temp = DBHelper.getInstance(con).getBusinessById(myCouponList.get(position).getBusinessId());
				//check if contains business type id
				if(temp.getBusinessTypeIds() != null && temp.getBusinessTypeIds().size() >0){
					// Only the first business type id is used, parsed from its string form. For
					// example, a first id of "50" selects service_icon_banks, and an id missing
					// from the chain, such as "47", keeps explor_explor.
					int businessTypeId = Integer.parseInt(temp.getBusinessTypeIds().get(0).getId());
					if(businessTypeId == 48){
					   imgPlaceHolderId = R.drawable.service_icon_atm;
				      }else if(businessTypeId == 51){
					    imgPlaceHolderId = R.drawable.service_icon_airports;
				     }else if(businessTypeId == 50){
					    imgPlaceHolderId = R.drawable.service_icon_banks;
				     }else if(businessTypeId == 75){
					    imgPlaceHolderId = R.drawable.service_icon_beers_and_liquirs;
				     }else if(businessTypeId == 74){
					    imgPlaceHolderId = R.drawable.service_icon_bus_stops;
				     }else if(businessTypeId == 49){
					    imgPlaceHolderId = R.drawable.service_icon_car_rentals;
				     }else if(businessTypeId == 73){
					    imgPlaceHolderId = R.drawable.service_icon_car_repairs;
				     }else if(businessTypeId == 72){
					    imgPlaceHolderId = R.drawable.service_icon_convenience_stors;
				     }else if(businessTypeId == 71){
					    imgPlaceHolderId = R.drawable.service_icon_fitness_clubs;
				     }else if(businessTypeId == 70){
					    imgPlaceHolderId = R.drawable.service_icon_gas_stations;
				     }else if(businessTypeId == 61){
					    imgPlaceHolderId = R.drawable.service_icon_hair_salons;
				     }else if(businessTypeId == 52){
					    imgPlaceHolderId = R.drawable.service_icon_hospitals;
				     }else if(businessTypeId == 62){
					    imgPlaceHolderId = R.drawable.service_icon_movie_theatres;
				     }else if(businessTypeId == 63){
					    imgPlaceHolderId = R.drawable.service_icon_pharmacies;
				     }else if(businessTypeId == 64){
					    imgPlaceHolderId = R.drawable.service_icon_place_of_worship;
				     }else if(businessTypeId == 65){
					    imgPlaceHolderId = R.drawable.service_icon_post_offices;
				     }else if(businessTypeId == 66){
					    imgPlaceHolderId = R.drawable.service_icon_supermarkets;
				     }else if(businessTypeId == 67){
					    imgPlaceHolderId = R.drawable.service_icon_taxis;
				     }else if(businessTypeId == 68){
					    imgPlaceHolderId = R.drawable.service_icon_vetenari_cares;
				     }else if(businessTypeId == 69){
					    imgPlaceHolderId = R.drawable.service_icon_walk_in_clinic;
				     }else if(businessTypeId == 46){
					    imgPlaceHolderId = R.drawable.service_icon_real_estate;
				     }
				}else{
					// A business with no type ids falls back to the default drawable.
					imgPlaceHolderId = R.drawable.explor_explor;
				}
				
			}
			
			// The same resource is used as the image, the placeholder and the error image, so the
			// row shows that icon in every case; skipMemoryCache makes Picasso decode it again on
			// each bind.
			Picasso.with(con).load(imgPlaceHolderId).placeholder(imgPlaceHolderId).error(imgPlaceHolderId).skipMemoryCache().into(explorerImg);

			return convertView;
		}
		
	}

}
