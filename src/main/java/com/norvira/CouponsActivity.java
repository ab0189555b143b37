/*
 * Shows coupons kept in the local database, filtered by a spinner of categories, with each row
 * opening a details screen. On creation the spinner is filled from stored categories plus an extra
 * "ALL TYPES" entry. The coupon list is refreshed from the server when the network and the user's
 * Wi-Fi preferences allow, and is otherwise shown from storage. Server answers are written through
 * DBHelper and the screen always re-reads from there, so it never renders network data directly.
 * The couponList field is shared: each path that swaps the adapter first replaces it, and both the
 * adapter and the click listener read it by position.
 */
package com.norvira;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.storage.PersistentUser;
import com.norvira.customview.OpenDialog;
import com.norvira.dbholder.BusinessTable;
import com.norvira.dbholder.CategoryTable;
import com.norvira.dbholder.CouponTable;
import com.norvira.dbholder.DBHelper;
import com.norvira.model.CategoryListResp;
import com.norvira.model.CouponListResp;
import com.norvira.utils.AllURL;
import com.norvira.utils.AnalyticsTracker;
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

public class CouponsActivity extends Activity
{
	/**
	 * Set to this activity in onCreate before any other method runs; database, dialog and HTTP
	 * callbacks all use it as their Context.
	 */
	Context con;
	Spinner couponsSpinner;
	ListView couponsList;
	
	/**
	 * Replaced by each load that shows a progress dialog; setCouponDataToUI dismisses whichever
	 * one was created last.
	 */
	BusyDialog busyDialog;
	/**
	 * Spinner entries: the stored categories with a sentinel at index 0, so spinner positions
	 * index this list directly.
	 */
	ArrayList<CategoryTable> couponTypeList;
	/**
	 * Coupons currently shown. CouponAdapter and couponClick read it live, so it must be
	 * reassigned before a new adapter is attached.
	 */
	ArrayList<CouponTable> couponList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.coupons);
		
		
		con = this;
		
		AnalyticsTracker.sendTrackData(this, R.string.analytics_coupon_page);
		
		TypefaceSetter setter = new TypefaceSetter(this,"fonts/Raleway-Regular.ttf");
		setter.setTypeface();
		
		// initUI looks up views by id, so it needs the content view set above.
		initUI();
		// Look up the AdView as a resource and load a request.
	    AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	}
	
	public void backBtn(View v )
	{
		finish();
	}

	public void dollarBtn(View v)
	{
		// Only logged-in users reach their personal coupon list; others get a short toast and stay
		// on this screen.
		if(PersistentUser.isLogged(con))
		{
			Intent i = new Intent(con,MyCouponsActivity.class);
			startActivity(i);
		}
		else
		{
			Toast.makeText(con, "Please login to see your coupon list", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	private void initUI()
	{
		couponsSpinner = (Spinner)findViewById(R.id.couponsSpinner);
		couponsList = (ListView)findViewById(R.id.couponsList);
		
		// Categories come first so the spinner is filled before coupons load; both read the local
		// database, so the screen fills even when offline.
		showCouponTypeInUI();
		loadCouponList();
	}
	
	/**
	 * Refreshes categories from the server into the database and then rebuilds the spinner; when
	 * offline or on HTTP failure it rebuilds from what is already stored.
	 */
	private void loadCouponType()
	{
		busyDialog = new BusyDialog(con, false, "Loading coupon...", false);
		busyDialog.show();
		
		if(!NetInfo.isOnline(con))
		{
			showCouponTypeInUI();
		}
		else
		{
			String url = AllURL.getBusinessCategoryListUrl();
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url,new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] header,byte[] response) 
				{
					Gson g = new Gson();
					CategoryListResp  categoryList = CategoryListResp.getInstance();
							 // The Gson result replaces the instance fetched above, and its result
							 // list is stored before the spinner re-reads the table.
							 categoryList= g.fromJson(new String(response), CategoryListResp.class);
					
					DBHelper.getInstance(con).addCategoryListToTable(categoryList.getResult());
					showCouponTypeInUI();
				}
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					showCouponTypeInUI();
				}
			});
		}
	}
	
	private void showCouponTypeInUI()
	{
		couponTypeList = DBHelper.getInstance(con).getCategoryList();
		
		// Sentinel with id -1, the same id setCouponDataToUI requests. Inserting it at 0 shifts
		// every stored category by one, so the first stored category sits at spinner position 1.
		CategoryTable temp = new CategoryTable();
		temp.setCategoryName("ALL TYPES");
		temp.setId(-1);
		couponTypeList.add(0, temp);
		
		ArrayAdapter<CategoryTable> locationAdapter = new ArrayAdapter<CategoryTable>(con, 
		        android.R.layout.simple_spinner_item, couponTypeList);
		 
		// Drop down layout style - list view with radio button
		locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		// attaching data adapter to spinner
		couponsSpinner.setAdapter(locationAdapter);	
		// The listener is attached after the adapter, so selections are looked up in the list just
		// built.
		couponsSpinner.setOnItemSelectedListener(couponTypeSelectedListener);
	}
	
	private AdapterView.OnItemSelectedListener couponTypeSelectedListener = new AdapterView.OnItemSelectedListener()
	{

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,long arg3)
		{
			// The spinner position maps straight to couponTypeList: position 0 asks for type -1,
			// and position 2 asks for the second stored category's id.
			couponList = DBHelper.getInstance(con).getCouponListByType(couponTypeList.get(position).getId());
			CouponAdapter adapter = new CouponAdapter();
			couponsList.setAdapter(adapter);
			couponsList.setOnItemClickListener(couponClick);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) 
		{
			
		}
		
	};
	
	private void loadCouponList()
	{
		if(!NetInfo.isOnline(con))
		{
			setCouponDataToUI();
		}
		else
		{
			// With the Wi-Fi-only preference on, mobile data never triggers a download; a warning
			// dialog is shown instead and this method loads nothing.
			if(SharedPreferencesHelper.getUpdateOverWifiShare(con))
			{
				if(NetInfo.isWIFI(con))
				{
					loadCouponListFromServer();
				}
				else
				{
					OpenDialog.openWifiWarnignDialog(con);
				}
			}
			else
			{
				// Without that preference the download starts at once, and on a non-Wi-Fi
				// connection the user is also told if they chose to be notified.
				loadCouponListFromServer();
				
				if(!NetInfo.isWIFI(con))
				{
					if(SharedPreferencesHelper.getNotifyOnCellNetworkShare(con))
					{
						Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
	
	private void loadCouponListFromServer()
	{
		busyDialog = new BusyDialog(con, false, "Loading Coupons...", false);
		busyDialog.show();
		String url = AllURL.getCouponListUrl();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] header,byte[] response) 
			{
				Gson g = new Gson();
				CouponListResp couponList =  CouponListResp.getInstance();
				try
				{
					// Parsing and storing share one try, so a malformed body skips the database
					// write but still reaches setCouponDataToUI below.
					couponList = g.fromJson(new String(response), CouponListResp.class);
					DBHelper.getInstance(con).addCouponListToTable(couponList.getCouponList());
				}
				catch (Exception e)
				{
					// An empty or unreadable answer counts as a failure: the stored coupons are shown.
				}
				setCouponDataToUI();
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) 
			{
				// On HTTP failure the previously stored coupons are shown, and the busy dialog is
				// dismissed there.
				setCouponDataToUI();
			}
		});
	}
	
	private void setCouponDataToUI()
	{
		// Null on the offline path, where no dialog has been created yet.
		if(busyDialog!=null)
		{
			busyDialog.dismis();
		}
		
		// Always reloads with type -1, the ALL TYPES id, whatever the spinner currently shows.
		couponList = DBHelper.getInstance(con).getCouponListByType(-1);
		CouponAdapter adapter = new CouponAdapter();
		couponsList.setAdapter(adapter);
		couponsList.setOnItemClickListener(couponClick);
	}

	private AdapterView.OnItemClickListener couponClick = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			
			Intent i  = new Intent(con,CouponsDetailsActivity.class);
			// The position indexes couponList directly. This holds because the list was assigned
			// just before the adapter that drew these rows.
			i.putExtra("CouponId", couponList.get(position).getId());
			startActivity(i);
			
		}
		
	};
	
	/**
	 * Works on the couponList field itself, so its count and rows follow whichever list was
	 * assigned last.
	 */
	private class CouponAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			
			return couponList.size();
		}

		@Override
		public Object getItem(int position) {
			
			return couponList.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Reuses a recycled row and inflates only when none is offered; the text and icon are
			// rewritten each time, so recycled content does not carry over.
			if(convertView==null)
			{
				LayoutInflater inflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.explorer_rows,parent,false);
			}
			
			ImageView explorerImg = (ImageView)convertView.findViewById(R.id.explorerImg);
			TextView exploreName = (TextView)convertView.findViewById(R.id.exploreName);
			
			exploreName.setText(couponList.get(position).getOffers());
			
			// The default icon stays for any category or business type not matched below, for
			// example category 7, or category 5 with type id 47.
			int drawebleIcon = R.drawable.explor_explor;
			
			if(couponList.get(position).getCategoryId()==1)
			{
				drawebleIcon = R.drawable.explor_eat;
			}
			else if(couponList.get(position).getCategoryId()==4)
			{
				drawebleIcon = R.drawable.explor_play;
			}
			else if(couponList.get(position).getCategoryId()==2)
			{
				drawebleIcon = R.drawable.explor_shop;
			}
			else if(couponList.get(position).getCategoryId()==3)
			{
				drawebleIcon = R.drawable.explor_stay;
			}
			else if(couponList.get(position).getCategoryId()==5)
			{
				// Category 5 takes its icon from the coupon's business: the first of its business
				// type ids picks a service icon.
				BusinessTable temp = DBHelper.getInstance(con).getBusinessById(couponList.get(position).getBusinessId());
				
				if(temp.getBusinessTypeIds()!=null && temp.getBusinessTypeIds().size()>0)
				{
					// The id is held as a string and must parse as an int, or parseInt throws
					// NumberFormatException. Example: a first type id of "50" gives
					// service_icon_banks.
					int categoryid = Integer.parseInt(temp.getBusinessTypeIds().get(0).getId());
					
					if(categoryid==48)
					{
						drawebleIcon = R.drawable.service_icon_atm;
					}
					else if(categoryid==51)
					{
						drawebleIcon = R.drawable.service_icon_airports;
					}
					else if(categoryid==50)
					{
						drawebleIcon = R.drawable.service_icon_banks;
					}
					else if(categoryid==75)
					{
						drawebleIcon = R.drawable.service_icon_beers_and_liquirs;
					}
					else if(categoryid==74)
					{
						drawebleIcon = R.drawable.service_icon_bus_stops;
					}
					else if(categoryid==49)
					{
						drawebleIcon = R.drawable.service_icon_car_rentals;
					}
					else if(categoryid==73)
					{
						drawebleIcon = R.drawable.service_icon_car_repairs;
					}
					else if(categoryid==72)
					{
						drawebleIcon = R.drawable.service_icon_convenience_stors;
					}
					else if(categoryid==71)
					{
						drawebleIcon = R.drawable.service_icon_fitness_clubs;
					}
					else if(categoryid==70)
					{
						drawebleIcon = R.drawable.service_icon_gas_stations;
					}
					else if(categoryid==61)
					{
						drawebleIcon = R.drawable.service_icon_hair_salons;
					}
					else if(categoryid==52)
					{
						drawebleIcon = R.drawable.service_icon_hospitals;
					}
					else if(categoryid==62)
					{
						drawebleIcon = R.drawable.service_icon_movie_theatres;
					}
					else if(categoryid==63)
					{
						drawebleIcon = R.drawable.service_icon_pharmacies;
					}
					else if(categoryid==64)
					{
						drawebleIcon = R.drawable.service_icon_place_of_worship;
					}
					else if(categoryid==65)
					{
						drawebleIcon = R.drawable.service_icon_post_offices;
					}
					else if(categoryid==66)
					{
						drawebleIcon = R.drawable.service_icon_supermarkets;
					}
					else if(categoryid==67)
					{
						drawebleIcon = R.drawable.service_icon_taxis;
					}
					else if(categoryid==68)
					{
						drawebleIcon = R.drawable.service_icon_vetenari_cares;
					}
					else if(categoryid==69)
					{
						drawebleIcon = R.drawable.service_icon_walk_in_clinic;
					}
					else if(categoryid==46)
					{
						drawebleIcon = R.drawable.service_icon_real_estate;
					}
				}
				else
				{
					drawebleIcon = R.drawable.explor_explor;
				}
			}
			else
			{
				drawebleIcon = R.drawable.explor_explor;
			}
			
			// Loads the chosen drawable with itself as placeholder and error image, so the row
			// shows the same icon in every case; skipMemoryCache keeps these loads out of
			// Picasso's memory cache.
			Picasso.with(con)
			.load(drawebleIcon)
			.placeholder(drawebleIcon)
			.error(drawebleIcon)
			.skipMemoryCache()
			.into(explorerImg);
			
			return convertView;
		}
		
	}
}
