/*
 * Decides at launch whether to refresh local data from the server before opening MainActivity,
 * then opens it and finishes itself. onCreate checks connectivity. When offline, it only waits
 * three seconds. When online, it first checks Play Services and, if needed, registers for GCM in
 * RegisterBackground, whose completion continues into getServerData. getServerData applies the
 * Wi-Fi-only setting, then loadingSetupDataCombine writes the combined setup response into
 * DBHelper tables. For a logged-in user, loadingUserDataCombine follows, and each path ends in
 * loadMainScreen. The fields con, gcm and regid are shared between onCreate, these callbacks and
 * the background task.
 */
package com.norvira;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.zenbetra.utils.network.HTTPHandler;
import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.storage.PersistentUser;
import com.norvira.dbholder.DBHelper;
import com.norvira.model.AboutAppResp;
import com.norvira.model.AllDataResp;
import com.norvira.model.AllUserDataResp;
import com.norvira.model.BusinessListResp;
import com.norvira.model.BusinessTypeListResp;
import com.norvira.model.CategoryListResp;
import com.norvira.model.CouponListResp;
import com.norvira.model.EventCategoryListResp;
import com.norvira.model.EventListResp;
import com.norvira.model.ExploreBusinessListResp;
import com.norvira.model.ExploreListResp;
import com.norvira.model.FeatureListResp;
import com.norvira.model.IslandListResp;
import com.norvira.model.ItineraryListResp;
import com.norvira.model.MyCouponListResp;
import com.norvira.model.MyFavoriteBusinessListResp;
import com.norvira.model.SlideListResp;
import com.norvira.model.SuggestedItineraryItemListResp;
import com.norvira.model.SuggestedItineraryTableResp;
import com.norvira.utils.AllURL;
import com.norvira.utils.AnalyticsTracker;
import com.norvira.utils.AppConstant;
import com.norvira.utils.SharedPreferencesHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Calendar;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends Activity{
	ViewGroup llSplashLayout;
	/**
	 * Created with the activity, so it posts to the main thread, where waitAndOpneActivity needs
	 * its delayed runnable to start the next activity.
	 */
	Handler handler = new Handler();
	/**
	 * Set to this in onCreate before any other method runs; every helper, callback and background
	 * task uses it as their Context.
	 */
	Context con;
	
	public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String TAG = "GCM_REG";
	/**
	 * Request code passed with the Play Services error dialog in checkPlayServices.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	
	/**
	 * Sender ID passed to gcm.register in RegisterBackground.
	 */
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	GoogleCloudMessaging gcm;
	/**
	 * Registration id taken from preferences in onCreate or written by RegisterBackground after
	 * gcm.register returns.
	 */
	String regid;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splashlayout);
		AnalyticsTracker.sendTrackData(SplashScreenActivity.this, R.string.analytics_start_app);
		
		con = this;
		
		llSplashLayout = (ViewGroup)findViewById(R.id.llSplashLayout);
		// Hides the navigation bar while the splash layout is shown.
		llSplashLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		
		// Offline launches skip GCM and all syncing, so MainActivity works from whatever the local
		// tables already hold.
		if(!NetInfo.isOnline(con)){
			waitAndOpneActivity();
		}
		else{
			if (checkPlayServices()) {
				gcm = GoogleCloudMessaging.getInstance(this);
				// An empty result means either nothing is stored or the stored id belongs to
				// another app version; both lead to a fresh registration.
				regid = getGCMRegId();
				if (TextUtils.isEmpty(regid)) {
					// getServerData is not called here because RegisterBackground.onPostExecute
					// calls it once registration finishes, whether or not it succeeded.
					new RegisterBackground().execute();
				}
				else{
					Log.d(TAG, regid);
					getServerData();
				}
			}
			else{
				// Without Play Services the sync still runs; checkPlayServices may have shown its
				// error dialog at the same time.
				getServerData();
			}
		}
		
		// Count app launches and flag the rate dialog once the threshold is reached
		if(!SharedPreferencesHelper.getAppRaterNeverShow(con)){
			int count = SharedPreferencesHelper.getAppRaterCount(con);
			// Worked trace: the stored count goes 0, 1, 2, 3, 4, 5 over six launches; on the
			// launch that reads 5 the show flag is set and count becomes -1, then 0 after the
			// increment, so the cycle restarts.
			if(count >= 5){
				SharedPreferencesHelper.setAppRaterShow(con, true);
				count = -1;
			}
			count++;
			SharedPreferencesHelper.setAppRaterCount(con, count);
		}
	}

	/**
	 * With the Wi-Fi-only preference on and no Wi-Fi, no request is made and MainActivity opens
	 * after the three-second delay; otherwise the combined sync always runs, and a cell network
	 * only adds an optional notice.
	 */
	private void getServerData() {
		if(SharedPreferencesHelper.getUpdateOverWifiShare(con)){
			if(NetInfo.isWIFI(con)){
				loadingSetupDataCombine();
			}
			else{
				waitAndOpneActivity();
			}
		}
		else{
			loadingSetupDataCombine();
			
			if(!NetInfo.isWIFI(con) && SharedPreferencesHelper.getNotifyOnCellNetworkShare(con)){
				Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Used when nothing is downloaded, so the splash stays visible for 3000 ms before MainActivity
	 * starts; finish() keeps back from returning to the splash.
	 */
	private void waitAndOpneActivity() {
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent intent=new Intent(con,MainActivity.class);
				startActivity(intent);
				finish();
			}
		},3000);
	}
	
	/**
	 * Downloads all setup data in one request and writes it to the local tables. The last update
	 * time is stored when the data has arrived.
	 */
	private void loadingSetupDataCombine() {
		String url = AllURL.getAllDataUrl();
		
		AsyncHttpClient client = new AsyncHttpClient();
		// Only one request is issued here; the user-data request is chained from onSuccess, so the
		// two never run at once.
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] arg1, byte[] response) {
				Gson gson = new Gson();
				AllDataResp resp;
				try {
					resp = gson.fromJson(new String(response), AllDataResp.class);
					// an empty body parses to null
					if(resp == null)
						throw new JsonSyntaxException("Empty response");
				} catch (JsonSyntaxException e) {
					// Parse failures are routed into the same onFailure as network errors, and the
					// return keeps the null or broken response from reaching the status check.
					onFailure(statusCode, arg1, response, e);
					return;
				}
				// Only status "1" writes tables and sets the image base URL and the last update time.
				// On any other status the existing tables and AppConstant.imageBaseUrl keep their
				// previous values.
				if(resp.getStatus().equals("1")){
					DBHelper.getInstance(con).addCategoryListToTable(resp.getCategoryList());
					DBHelper.getInstance(con).addBusinessTypeListToTable(resp.getTypeList());
					DBHelper.getInstance(con).addFeatureListToTable(resp.getFeatureList());
					DBHelper.getInstance(con).addIslandListToTable(resp.getIslandList());
					DBHelper.getInstance(con).addBusinessListToTable(resp.getBusinessList());
					DBHelper.getInstance(con).addEventCategoryListToTable(resp.getEventCategoryList());
					DBHelper.getInstance(con).addEventListToTable(resp.getEventList());
					DBHelper.getInstance(con).addCouponListToTable(resp.getCouponList());
					DBHelper.getInstance(con).addSuggestedItineraryListToTable(resp.getSuggestedItineraryList());
					DBHelper.getInstance(con).addExploreListToTable(resp.getExploreList());
					DBHelper.getInstance(con).addExploreBusinessListToTable(resp.getExploreBusinessList());
					DBHelper.getInstance(con).addSuggestedItineraryItemListToTable(resp.getSuggestedItineraryBusinessList());
					DBHelper.getInstance(con).addSlideImageToTable(resp.getHomeSlideList());
					DBHelper.getInstance(con).addExploreImageToTable(resp.getExploreSlideList());
					AppConstant.imageBaseUrl = resp.getImageBaseUrl();
					SharedPreferencesHelper.setLastUpdateTime(con, Calendar.getInstance().getTimeInMillis());
				}
				else{
					Toast.makeText(con, "Error, Please close and restart the app again, "+resp.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// Runs whether or not the status was "1", so a logged-in user's data is still
				// requested after a server-side setup error.
				if(PersistentUser.isLogged(con)){
					loadingUserDataCombine();
				}
				else{
					loadMainScreen();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] arg1, byte[] resp, Throwable e) {
				// The main screen opens at once with the tables from the previous successful sync;
				// the toast and logging happen after that.
				loadMainScreen();
				Toast.makeText(con, "Error, Please close and restart the app again, "+e.getMessage(), Toast.LENGTH_SHORT).show();
				System.out.println("API Failed code: "+statusCode);
				if(resp != null){
					String response = new String(resp);
					// The raw body is printed only when the failure carried one; a connection
					// error can arrive with a null body.
					System.out.println("Resp: "+response);
				}
				e.printStackTrace();
			}
		});
	}

	/**
	 * Called only from loadingSetupDataCombine for a logged-in user, so PersistentUser.getUserID
	 * is expected to return that user's id here.
	 */
	private void loadingUserDataCombine() {
		String url = AllURL.getAllUserDataUrl(PersistentUser.getUserID(con));
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] arg1, byte[] response) {
				Gson gson = new Gson();
				// This initial object is always replaced by the parse result or abandoned on the
				// failure path.
				AllUserDataResp resp = new AllUserDataResp(); 
				try {
					resp = gson.fromJson(new String(response), AllUserDataResp.class);
					// an empty body parses to null
					if(resp == null)
						throw new JsonSyntaxException("Empty response");
				} catch (JsonSyntaxException e) {
					onFailure(statusCode, arg1, response, e);
					return;
				}
				// Status "1" refreshes the itinerary, my-coupon and favourite tables together; any
				// other status leaves all three as they were.
				if(resp.getStatus().equals("1")){
					DBHelper.getInstance(con).addItineraryListToTable(resp.getItineraryList());
					DBHelper.getInstance(con).addMyCouponToTable(resp.getUserCouponList());
					DBHelper.getInstance(con).addMyFavoriteBusinesToTable(resp.getUserFavoriteBusinessList());
				}
				else {
					Toast.makeText(con, "Error, Please close and restart the app again", Toast.LENGTH_SHORT).show();
				}
				// Reached on both status outcomes, so the activity always moves on after a parsed
				// response.
				loadMainScreen();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] arg1, byte[] arg2, Throwable arg3) {
				// Failures here still open the main screen, with the setup tables already written
				// by the earlier request.
				Toast.makeText(con, "Error, Please close and restart the app again", Toast.LENGTH_SHORT).show();
				loadMainScreen();
			}
		});
	}

	/**
	 * Fetches each data set with a separate blocking HTTPHandler.dataFromGet call on a new thread,
	 * in sequence. Each response is parsed and written to its table before the next request
	 * starts, so an exception stops the remaining downloads but keeps the tables already written.
	 */
	private void loadingSetupData() {
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Gson gson = new Gson();
					
					String aboutPageUrl = AllURL.getAboutAppUrl();
					String aboutPageResp = HTTPHandler.dataFromGet(aboutPageUrl);
					AboutAppResp aboutResp = AboutAppResp.getInstance();
					// The local ends up holding the parsed object; the value from getInstance
					// above is overwritten, and the same pattern repeats for every data set below.
					aboutResp = gson.fromJson(aboutPageResp, AboutAppResp.class);
					DBHelper.getInstance(con).addAboutDataToTable(aboutResp.getAbout());
					
					String businessCategoryListUrl = AllURL.getBusinessCategoryListUrl();
					String businessCategoryResponse = HTTPHandler.dataFromGet(businessCategoryListUrl);
					CategoryListResp categoryResp = CategoryListResp.getInstance();
					categoryResp = gson.fromJson(businessCategoryResponse, CategoryListResp.class);					
					DBHelper.getInstance(con).addCategoryListToTable(categoryResp.getResult());

					String businessTypeListUrl = AllURL.getBusinessTypeListUrl();
					String businessTypeResponse = HTTPHandler.dataFromGet(businessTypeListUrl);
					BusinessTypeListResp typeResp = BusinessTypeListResp.getInstance();
					typeResp = gson.fromJson(businessTypeResponse, BusinessTypeListResp.class);
					DBHelper.getInstance(con).addBusinessTypeListToTable(typeResp.getBusinessTypeList());

					String featureListUrl = AllURL.getFeaturesListUrl();
					String featureListResponse = HTTPHandler.dataFromGet(featureListUrl);
					FeatureListResp featureResp = FeatureListResp.getInstance();
					featureResp = gson.fromJson(featureListResponse, FeatureListResp.class);
					DBHelper.getInstance(con).addFeatureListToTable(featureResp.getFeatureList());

					String islandListUrl = AllURL.getIslandListUrl();
					String islandListResponse = HTTPHandler.dataFromGet(islandListUrl);
					IslandListResp islandResp = IslandListResp.getInstance();
					islandResp = gson.fromJson(islandListResponse, IslandListResp.class);
					DBHelper.getInstance(con).addIslandListToTable(islandResp.getIslandList());
					
					String businessUrl = AllURL.getGetBusinessListUrl();
					String businessListResp = HTTPHandler.dataFromGet(businessUrl);
					BusinessListResp businessResp = BusinessListResp.getInstance();
					businessResp = gson.fromJson(businessListResp, BusinessListResp.class);
					DBHelper.getInstance(con).addBusinessListToTable(businessResp.getBusinessList());
					
					String eventCategoryListUrl = AllURL.getEventCategoryListUrl();
					String eventCategoryListResp = HTTPHandler.dataFromGet(eventCategoryListUrl);
					EventCategoryListResp eventCategoryResp = EventCategoryListResp.getInstance();
					eventCategoryResp = gson.fromJson(eventCategoryListResp, EventCategoryListResp.class);
					DBHelper.getInstance(con).addEventCategoryListToTable(eventCategoryResp.getEventCategoryList());
					
					String eventListUrl = AllURL.getEventListUrl();
					String eventListResp = HTTPHandler.dataFromGet(eventListUrl);
					EventListResp eventResp = EventListResp.getInstance();
					eventResp = gson.fromJson(eventListResp, EventListResp.class);
					DBHelper.getInstance(con).addEventListToTable(eventResp.getEventList());
					
					String couponListUrl = AllURL.getCouponListUrl();
					String couponListResponse = HTTPHandler.dataFromGet(couponListUrl);
					CouponListResp couponListResp = CouponListResp.getInstance();
					couponListResp = gson.fromJson(couponListResponse, CouponListResp.class);
					DBHelper.getInstance(con).addCouponListToTable(couponListResp.getCouponList());
					
					String suggestedItineraryTypeUrl = AllURL.getSuggestedItineraryTypeListUrl();
					String suggestedItineraryTypeListResp = HTTPHandler.dataFromGet(suggestedItineraryTypeUrl);
					SuggestedItineraryTableResp suggestedItineraryListResp = SuggestedItineraryTableResp.getInstance();
					suggestedItineraryListResp = gson.fromJson(suggestedItineraryTypeListResp, SuggestedItineraryTableResp.class);
					DBHelper.getInstance(con).addSuggestedItineraryListToTable(suggestedItineraryListResp.getSuggestedItineraryList());
					
					String exploreListUrl = AllURL.getExploreListUrl();
					String exploreListResp = HTTPHandler.dataFromGet(exploreListUrl);
					ExploreListResp exploreList = ExploreListResp.getInstance();
					exploreList = gson.fromJson(exploreListResp, ExploreListResp.class);
					DBHelper.getInstance(con).addExploreListToTable(exploreList.getExploreList());
					
					String exploreBusinessListUrl = AllURL.getExploreBusinessListUrl();
					String exploreBusinessListResp = HTTPHandler.dataFromGet(exploreBusinessListUrl);
					ExploreBusinessListResp exploreBusinessList = ExploreBusinessListResp.getInstance();
					exploreBusinessList = gson.fromJson(exploreBusinessListResp, ExploreBusinessListResp.class);
					DBHelper.getInstance(con).addExploreBusinessListToTable(exploreBusinessList.getExploreBusinessList());
					
					String suggestedItineraryItemUrl = AllURL.getSuggestedItineraryListUrl();
					String suggestedItineraryItemListResp = HTTPHandler.dataFromGet(suggestedItineraryItemUrl);
					SuggestedItineraryItemListResp suggestedItineraryItmeList = SuggestedItineraryItemListResp.getInstance();
					suggestedItineraryItmeList = gson.fromJson(suggestedItineraryItemListResp, SuggestedItineraryItemListResp.class);
					DBHelper.getInstance(con).addSuggestedItineraryItemListToTable(suggestedItineraryItmeList.getSuggestedItineraryList());
					
					String slideListUrl = AllURL.geteSlideListUrl();
					String slideListUrlResp = HTTPHandler.dataFromGet(slideListUrl);
					SlideListResp slideListResp = SlideListResp.getInstance();
					slideListResp = gson.fromJson(slideListUrlResp, SlideListResp.class);
					DBHelper.getInstance(con).addSlideImageToTable(slideListResp.getSlideList());
					
					// Runs on this background thread, which loadUserData needs because its HTTP
					// calls block.
					if(PersistentUser.isLogged(con)){
						loadUserData();
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					// Toasts are posted through runOnUiThread because this catch runs on the
					// worker thread.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(con, "Error, Please close and restart the app again", Toast.LENGTH_SHORT).show();
						}
					});
				} catch (URISyntaxException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(con, "Error, Please close and restart the app again", Toast.LENGTH_SHORT).show();
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(con, "Error, Please close and restart the app again", Toast.LENGTH_SHORT).show();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(con, "Error, Please close and restart the app again", Toast.LENGTH_SHORT).show();
						}
					});
				}
				// Placed after the try/catch, so MainActivity opens on success and on every caught
				// failure alike.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Intent intent=new Intent(con,MainActivity.class);
						startActivity(intent);
						finish();
					}
				});
			}
		});
		th.start();
	}
	
	/**
	 * Blocking: it must run off the main thread. It fetches itinerary, coupon and favourite lists
	 * in that order. Only the three checked exception types are handled here; a runtime exception
	 * propagates to the caller.
	 */
	private void loadUserData(){
		try {
			Gson gson = new Gson();
			String itineraryUrl = AllURL.getMyItineraryListUrl(PersistentUser.getUserID(con));
			String itineraryResp = HTTPHandler.dataFromGet(itineraryUrl);
			ItineraryListResp itineraryListResp = ItineraryListResp.getInstance();
			itineraryListResp = gson.fromJson(itineraryResp, ItineraryListResp.class);
			DBHelper.getInstance(con).addItineraryListToTable(itineraryListResp.getItineraryList());
			
			String myCouponUrl = AllURL.getMyCouponListUrl(PersistentUser.getUserID(con));
			String myCouponResp = HTTPHandler.dataFromGet(myCouponUrl);
			MyCouponListResp myCouponListResp = MyCouponListResp.getInstance();
			myCouponListResp = gson.fromJson(myCouponResp, MyCouponListResp.class);
			DBHelper.getInstance(con).addMyCouponToTable(myCouponListResp.getMyCouponList());
			
			String myFavListUrl = AllURL.getMyFavListUrl(PersistentUser.getUserID(con));
			String myFavListResp = HTTPHandler.dataFromGet(myFavListUrl);
			MyFavoriteBusinessListResp myFavoriteListResp = MyFavoriteBusinessListResp.getInstance();
			myFavoriteListResp = gson.fromJson(myFavListResp, MyFavoriteBusinessListResp.class);
			DBHelper.getInstance(con).addMyFavoriteBusinesToTable(myFavoriteListResp.getMyFavoriteList());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(con, "Error, Please close and restart the app again", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (URISyntaxException e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(con, "Error, Please close and restart the app again", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(con, "Error, Please close and restart the app again", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	/**
	 * finish() removes the splash from the back stack so returning from MainActivity does not show
	 * it again.
	 */
	private void loadMainScreen() {
		Intent intent=new Intent(con,MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Back presses are ignored, so the user cannot leave the splash while a sync or delay is
	 * pending.
	 */
	@Override
	public void onBackPressed() {
	}
	
	/**
	 * Returns true only for ConnectionResult.SUCCESS. A user-recoverable error shows a resolution
	 * dialog but still returns false, so onCreate goes straight to getServerData without GCM.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "This device is not supported.");
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the stored id only when it is non-empty and was saved under the current versionCode;
	 * example: stored version 3 with current version 4 gives "", which triggers a new
	 * registration.
	 */
	private String getGCMRegId() {
		String registrationId = SharedPreferencesHelper.getGCMID(con);
		if (TextUtils.isEmpty(registrationId)) {
			return "";
		}
		// A registration made by another app version is no longer valid
		int registeredVersion = SharedPreferencesHelper.getAppVersion(con);
		int currentVersion = getAppVersion(con);
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}
	
	/**
	 * Reads versionCode of this app's own package; a NameNotFoundException is rethrown unchecked
	 * instead of returning a default version.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Registers with GCM on a background thread, saves the id and app version, then reports the id
	 * to the server. A status other than "1" clears the saved id so the next launch retries.
	 */
	class RegisterBackground extends AsyncTask<String,String,String>
	{
		@Override
		protected String doInBackground(String... params) {
			String msg = "";
			try {
				// gcm is null here when onCreate's Play Services check was skipped or failed to
				// assign it.
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(con);
				}
				regid = gcm.register(SENDER_ID);
				Log.d(TAG, regid);
				// The id and version are saved before the server confirms them; only a non-"1"
				// status below clears the id again.
				SharedPreferencesHelper.setGCMID(con, regid);
				SharedPreferencesHelper.setAppVersion(con, getAppVersion(con));
				
				String url = AllURL.getGCMRegUrl(regid);
				try {
					String resp = HTTPHandler.dataFromGet(url);
					JSONObject object = new JSONObject(resp);
					String status = object.optString("status");
					// Example: {"status":"0"} clears the id; a missing status also clears it,
					// since optString returns "" for an absent key.
					if(!status.equals("1")){
						SharedPreferencesHelper.setGCMID(con, "");
					}
				} catch (URISyntaxException e) {
					// URI or JSON errors keep the id that was just saved, so that id counts as
					// registered on later launches.
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg = "Dvice registered, registration ID=" + regid;
				Log.e("Google Registration ID", "---------" + msg);
			} catch (IOException ex) {
				// An IOException from gcm.register or from the confirmation request ends here; in
				// the second case the id has already been saved.
				msg = "Error :" + ex.getMessage();
				ex.printStackTrace();
			}
			System.out.println(msg);
			return msg;
		}
	
		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread after doInBackground and continues the launch with the data
			// sync regardless of the registration result.
			getServerData();
		}
	}
}
