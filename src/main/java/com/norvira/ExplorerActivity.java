/*
 * Shows an explore screen with four parts: a list of explore categories that an island spinner
 * filters, an image slider that advances on its own with a dot indicator, a search bar that opens
 * and closes, and a banner ad. onCreate reads the cached slide images from DBHelper. initUI then
 * wires the views, starts the category fetch and the slide timer, and fills the spinner, and
 * getExploreSlideData fetches the slides. Each successful fetch writes server data into DBHelper
 * tables and reads it back, so the list and slider show the local database copy. The list read
 * back is filtered by the current spinner position. The fields exploreList and menuImg are shared
 * by the listeners, adapters and network callbacks, and AppConstant.explorerIndex records whether
 * the search bar is open (1) or closed (0).
 */
package com.norvira;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.zenbetra.utils.display.KeyBoardManager;
import com.zenbetra.utils.network.NetInfo;
import com.norvira.adapter.ExploreImagePageAdapter;
import com.norvira.customview.CustomDurationViewPager;
import com.norvira.customview.OpenDialog;
import com.norvira.dbholder.DBHelper;
import com.norvira.dbholder.ExploreImageTable;
import com.norvira.dbholder.ExploreTable;
import com.norvira.dbholder.IslandTable;
import com.norvira.model.ExploreListResp;
import com.norvira.model.ExploreSlideResp;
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
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class ExplorerActivity extends Activity implements OnClickListener{

	/**
	 * Position 0 is the "all islands" entry that initUI inserts at the head of islandList, so it
	 * loads the unfiltered list. Any other position indexes islandList directly, because the
	 * spinner adapter is built over that same list.
	 */
	private OnItemSelectedListener locationSelectedListener = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			if (position == 0) 
				exploreList = DBHelper.getInstance(con).getExploreList();
			else {
				int islandId = islandList.get(position).getId();
				exploreList = DBHelper.getInstance(con).getExploreListByIslandId(islandId);
			}
			// The adapter reads the exploreList field on every call, so reassigning the field and
			// then notifying is enough to redraw with the new rows.
			exploreListAdapter.notifyDataSetChanged();
			lstExplorerList.invalidate();

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};

	private OnItemClickListener exploreItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			Intent exploreDetailIntent = new Intent(con,ExplorerDetailsActivity.class);
			// The position indexes exploreList because the list adapter draws its rows from that
			// same field; the name is passed through a static in AppConstant rather than the
			// intent.
			exploreDetailIntent.putExtra("SelectedExploreId", exploreList.get(position).getId());
			AppConstant.explorerCategoryName=exploreList.get(position).getExploreName();
			startActivity(exploreDetailIntent);
		}
	};


	ListView lstExplorerList;
	Spinner spnIslandList;
	ArrayList<IslandTable> islandList;
	ArrayList<ExploreTable> exploreList;
	ExploreListAdapter exploreListAdapter;
	Context con;
	TextView exploName;
	ImageView exploSearch;
	EditText explorerEt;
	RelativeLayout explorerLayout;
	String explorerEtStr;

	//Explor-Slide
	CustomDurationViewPager explorerViewPager;
	/**
	 * Slide images: their count sets the number of indicator dots and the wrap-around point in
	 * Update.
	 */
	ArrayList<ExploreImageTable> menuImg;
	Timer swipeTimer;
	/**
	 * Index of the next page Update will show; it is post-incremented on each tick and reset to 0
	 * once it reaches the image count.
	 */
	int currentPage = 0;
	Handler handler;
	/**
	 * Posted to the main thread by each timer tick, because the Timer thread must not touch views.
	 */
	Runnable Update;
	/**
	 * Keeps the page-change listener from starting a second timer when several scroll states
	 * arrive after one drag.
	 */
	private boolean isTimerRunning;
	private ExploreImagePageAdapter myPagerAdapter;
	LinearLayout explorerIndicator;
	IslandTable allIslands;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.explorer);
		// The listeners, adapters and network callbacks all use con as their Context.
		con = this;
		// A new screen opens with its search bar closed, however the last one was left.
		AppConstant.explorerIndex=0;
		AnalyticsTracker.sendTrackData(this, R.string.analytics_explore_page);

		//Font Change method call 
		TypefaceSetter typefaceSetter = new TypefaceSetter(this, "fonts/Raleway-Regular.ttf");
		typefaceSetter.setTypeface();
		isTimerRunning = false;

		//Explor-Slide
		menuImg=DBHelper.getInstance(con).getExploreImageList();
		// An empty list lets ExploreListAdapter.getCount return 0 until real data arrives.
		exploreList = new ArrayList<ExploreTable>();

		// initUI runs first because the slide fetch's callback writes into explorerViewPager.
		initUI();
		getExploreSlideData();

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private void initUI(){
		explorerEt  = (EditText)findViewById(R.id.explorerEt);
		explorerLayout  = (RelativeLayout)findViewById(R.id.explorerLayout);
		lstExplorerList = (ListView) findViewById(R.id.lstExplorerList);
		exploName  = (TextView)findViewById(R.id.exploName);
		exploSearch  = (ImageView)findViewById(R.id.exploSearch);
		exploSearch.setOnClickListener(this);

		explorerIndicator = (LinearLayout) findViewById(R.id.explorerIndicator);
		explorerViewPager = (CustomDurationViewPager) findViewById(R.id.explorerViewPager);
		explorerViewPager.setScrollDurationFactor(6);
		explorerViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
				// A drag cancels the auto-advance. The states that follow a drag restart it once,
				// and isTimerRunning blocks duplicate timers.
				if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
					isTimerRunning = false;
					swipeTimer.cancel();
					System.out.println("ViewPager: Timer stop");
				}else{
					if(!isTimerRunning){
						createSwipeTimer();
						System.out.println("ViewPager: Timer start");
						isTimerRunning=true;    
					}
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int arg0) {
				// Rebuilds every dot, so the highlighted dot follows both swipes and timer moves.
				controlDots(explorerViewPager.getCurrentItem() );
			}
		});

		explorerEt.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action is handled here; any other action returns
				// false and is left to the system.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					explorerEtStr = explorerEt.getText().toString();
					Log.e("explorerEtStr", explorerEtStr);
					KeyBoardManager.closeKeyBoard(con, explorerEt);
					// The box is cleared before the search screen opens, so it is empty on return.
					// Empty input only closes the keyboard.
					explorerEt.setText("");
					if(!TextUtils.isEmpty(explorerEtStr)){
						Intent i = new Intent(con, SearchActivity.class);
						i.putExtra("SearchKeyword", explorerEtStr);
						startActivity(i);
					}
					handled = true;
				}
				return handled;
			}
		});

		// The fetch starts before the list adapter below exists. The offline branch builds its own
		// adapter, and the online reply arrives later on the main thread.
		String url = AllURL.getExploreListUrl();
		getCategoryData(url);

		handler = new Handler();
		Update = new Runnable() {
			public void run() {
				// Example with 3 images: currentPage goes 0, 1, 2, then reaches 3, resets to 0,
				// and the slider wraps to the first page.
				if (currentPage == menuImg.size()) {
					currentPage = 0;
				}
				explorerViewPager.setCurrentItem(currentPage++, true);
			}
		};
		
		// handler must already exist here, because the first tick after 4 seconds posts Update
		// through it.
		createSwipeTimer();
		isTimerRunning = true;

		spnIslandList = (Spinner) findViewById(R.id.spnIslandList);
		islandList = DBHelper.getInstance(con).getIslandList();

		// The placeholder id -2 stands for no island filter; putting this entry at index 0 keeps
		// spinner positions aligned with islandList.
		allIslands = new IslandTable();
		allIslands.setId(-2);
		allIslands.setIslandName(getResources().getString(R.string.txt_all_islands));
		islandList.add(0, allIslands);

		ArrayAdapter<IslandTable> locationAdapter = new ArrayAdapter<IslandTable>(con,android.R.layout.simple_spinner_item, islandList);
		locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnIslandList.setAdapter(locationAdapter);
		spnIslandList.setOnItemSelectedListener(locationSelectedListener);
		exploreListAdapter = new ExploreListAdapter();
		lstExplorerList.setAdapter(exploreListAdapter);
		lstExplorerList.setOnItemClickListener(exploreItemClick);
	}

	private void createSwipeTimer(){
		// Each call makes a new Timer, so callers must cancel the old one first; the drag branch
		// above does this.
		swipeTimer = new Timer();
		swipeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(Update);
			}
		}, 4000, 4000);
	}

	// EXPLOR-List
	protected void getCategoryData(String url) {
		// When offline, the list and the slider are both filled from what DBHelper already holds.
		if (!NetInfo.isOnline(con)) {
			exploreList = DBHelper.getInstance(con).getExploreList();
			exploreListAdapter = new ExploreListAdapter();
			lstExplorerList.setAdapter(exploreListAdapter);
			//Explor-slide
			myPagerAdapter=new ExploreImagePageAdapter(con, menuImg);
			explorerViewPager.setAdapter(myPagerAdapter);
			explorerViewPager.setCurrentItem(0);
		}else {
			// With the Wi-Fi-only preference set, a mobile connection shows a warning and fetches
			// nothing, so the list keeps its current rows.
			if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
				if (NetInfo.isWIFI(con)){
					getCategoryDataFromServer(url);
				}else {//Show Warning Message
					OpenDialog.openWifiWarnignDialog(con);

				}
			} else { //Allowed for All connection
				getCategoryDataFromServer(url);
				// The toast only warns on mobile data when that notification preference is on; the
				// fetch still goes ahead.
				if((!NetInfo.isWIFI(con))&& SharedPreferencesHelper.getNotifyOnCellNetworkShare(con))
					Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG).show();
			}
		}
	}

	private void getCategoryDataFromServer(String url){
		// The busy dialog is dismissed in both onSuccess and onFailure, so it never stays up after
		// a reply.
		final BusyDialog busyNow = new BusyDialog(con, true,"Loading Explore...", false);
		busyNow.show();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				if(busyNow!=null)
					busyNow.dismis();
				Gson g = new Gson();
				// The whole body is parsed as one JSON object in the ExploreListResp shape.
				ExploreListResp exploreListResp = g.fromJson(new String(arg2),ExploreListResp.class);
				// an empty body leaves the list as a failure does
				if (exploreListResp == null)
					return;
				exploreList = exploreListResp.getExploreList();
				// The server list is saved first and then re-read through the spinner filter, so a
				// reply does not undo the island the user picked.
				DBHelper.getInstance(con).addExploreListToTable(exploreList);

				if (spnIslandList != null) {
					// A position above 0 means a specific island; as in the spinner listener, it
					// indexes islandList directly.
					if (spnIslandList.getSelectedItemPosition() > 0)
						exploreList = DBHelper.getInstance(con).getExploreListByIslandId(islandList.get(spnIslandList.getSelectedItemPosition()).getId());
					else
						exploreList = DBHelper.getInstance(con).getExploreList();
				} else
					exploreList = DBHelper.getInstance(con).getExploreList();

				// A new adapter is set rather than notifying the old one, which also covers the
				// case where initUI has not reached its own setAdapter yet.
				exploreListAdapter = new ExploreListAdapter();
				lstExplorerList.setAdapter(exploreListAdapter);
				//Explor-slide
				menuImg=DBHelper.getInstance(con).getExploreImageList();
				myPagerAdapter=new ExploreImagePageAdapter(con, menuImg);
				explorerViewPager.setAdapter(myPagerAdapter);
				explorerViewPager.setCurrentItem(0);

			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				if(busyNow!=null)
					busyNow.dismis();
			}
			public void onRetry(int retryNo) {

			};
		});
	}

	//Explor-Slide-List
	private void getExploreSlideData() {
		// Any exception while checking preferences or network state is swallowed, and the slider
		// keeps its cached images.
		try {
			if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
				if (NetInfo.isWIFI(con)){ //Connection is WiFi
					getExploreSlideFromServer();
				}else {//Show Warning Message
					OpenDialog.openWifiWarnignDialog(con);
				}
			} else { //Allowed for All connection
				getExploreSlideFromServer();
				if((!NetInfo.isWIFI(con))&& SharedPreferencesHelper.getNotifyOnCellNetworkShare(con)) //CONNECTION NOT WIFi AND NOTIFICATION IS ON
					Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
		}
	}

	private void getExploreSlideFromServer(){
		String url = AllURL.getExploreSlideList();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String response = new String(arg2);
				Gson g = new Gson();
				ExploreSlideResp esr = g.fromJson(response,ExploreSlideResp.class);
				if (esr == null)
					return;
				// Images are stored and then read back, so the slider shows the table contents
				// rather than the raw reply.
				DBHelper.getInstance(con).addExploreImageToTable(esr.getExploreImageList());
				menuImg=DBHelper.getInstance(con).getExploreImageList();
				myPagerAdapter=new ExploreImagePageAdapter(con, menuImg);
				explorerViewPager.setAdapter(myPagerAdapter);
				explorerViewPager.setCurrentItem(0);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}
		});
	}

	public void backBtn(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the timer thread would keep posting slide changes to the closed screen
		if (swipeTimer != null) swipeTimer.cancel();
	}

	/**
	 * Set Indicator Dot
	 * @param newPageNumber
	 */
	protected void controlDots(int newPageNumber) {
		try {
			// All dots are removed and rebuilt on each page change instead of only the two that
			// changed.
			explorerIndicator.removeAllViews();
			ImageView[] dots;
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(7, 2, 0, 2);
			// One dot per image. With 3 images and page 1, dot 1 gets slide_dot and dots 0 and 2
			// get slide_dott.
			dots= new ImageView[menuImg.size()];
			for (int i = 0; i < menuImg.size(); i++) { 
				dots[i] = new ImageView(con);

				// Each dot gets the id 1000 plus its index.
				dots[i].setId(1000+i);
				if (newPageNumber == i) {
					dots[i].setBackgroundResource(R.drawable.slide_dot);
				} else {
					dots[i].setBackgroundResource(R.drawable.slide_dott);
				}
				dots[i].setLayoutParams(layoutParams);
				explorerIndicator.addView(dots[i]);
			}
		} catch (Exception e) {}
	}

	public void searchGoneBtn(View v){
		// Closing the bar resets explorerIndex to 0, so the back key then leaves the screen. Text
		// left in the box still starts a search, the same as the keyboard action.
		AppConstant.explorerIndex=0;
		exploSearch.setVisibility(View.VISIBLE);
		exploName.setVisibility(View.VISIBLE);
		explorerLayout.setVisibility(View.GONE);
		explorerEtStr=explorerEt.getText().toString();
		explorerEt.setText("");
		KeyBoardManager.closeKeyBoard(con, explorerEt);
		if(!TextUtils.isEmpty(explorerEtStr)){
			Intent i = new Intent(con, SearchActivity.class);
			i.putExtra("SearchKeyword", explorerEtStr);
			startActivity(i);
		}
	}

	public void onClick(View v) {
		if(v.getId() == R.id.exploSearch){
			// Setting explorerIndex to 1 makes the back key close the search bar before it would
			// finish the screen.
			AppConstant.explorerIndex=1;
			explorerLayout.setVisibility(View.VISIBLE);
			exploName.setVisibility(View.GONE);
			exploSearch.setVisibility(View.GONE);
			KeyBoardManager.openKeyBoard(con, exploSearch);
			explorerEt.requestFocus();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back either finishes the screen or, when the search bar is open, only closes it;
			// both cases consume the key.
			if(AppConstant.explorerIndex==0){
				finish();
			}else{
				AppConstant.explorerIndex=0;
				exploName.setVisibility(View.VISIBLE);
				explorerLayout.setVisibility(View.GONE);
				exploSearch.setVisibility(View.VISIBLE);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the outer exploreList on each call instead of holding its own copy.
	 */
	private class ExploreListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return exploreList.size();
		}

		@Override
		public Object getItem(int position) {
			return exploreList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so an id is not kept when the list is replaced.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused and only new ones are inflated; views are looked up again
			// on each call.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.explorer_rows,parent, false);
			}

			ImageView explorerImg = (ImageView)convertView.findViewById(R.id.explorerImg);	
			TextView exploreName = (TextView) convertView.findViewById(R.id.exploreName);
			exploreName.setText(exploreList.get(position).getExploreName());
			// The icon path is appended to AppConstant.imageBaseUrl. The same drawable shows while
			// loading and on error, and Picasso's memory cache is skipped for these icons.
			Picasso.with(con).load(AppConstant.imageBaseUrl+exploreList.get(position).getIcon())
					.placeholder(R.drawable.explor_explor).error(R.drawable.explor_explor).skipMemoryCache().into(explorerImg);
			return convertView;
		}
	}

}
