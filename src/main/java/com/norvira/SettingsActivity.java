/*
 * Runs the settings screen. It shows two toggles that write straight to SharedPreferencesHelper,
 * the app version, and the formatted time of the last data refresh. onCreate builds the UI and
 * then starts in-app billing. A successful billing setup leads to an inventory query that sets
 * mSubscribed, and purchase results return through onActivityResult to mHelper. A manual refresh
 * checks connectivity and the Wi-Fi preference, loads the shared data set into the local database
 * and, for a logged-in user only, chains a second request for that user's data. Both requests
 * share the busy field, and the last step of the chain dismisses it.
 */
package com.norvira;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zenbetra.iap1.util.IabHelper;
import com.zenbetra.iap1.util.IabResult;
import com.zenbetra.iap1.util.Inventory;
import com.zenbetra.iap1.util.Purchase;
import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.storage.PersistentUser;
import com.norvira.dbholder.DBHelper;
import com.norvira.model.AllDataResp;
import com.norvira.model.AllUserDataResp;
import com.norvira.utils.AllURL;
import com.norvira.utils.AnalyticsTracker;
import com.norvira.utils.AppConstant;
import com.norvira.utils.BusyDialog;
import com.norvira.utils.SharedPreferencesHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Calendar;
import java.util.Locale;

import org.apache.http.Header;

public class SettingsActivity extends Activity{
	Context context;
	TextView txtAppVersion, txtUpdateTime;
	ToggleButton tgbUpdateWifi, tgbNofityOnCellNet;
	/**
	 * A single listener serves both toggles, telling them apart by view id, and saves each change
	 * at once, so the screen has no separate save step.
	 */
	private CompoundButton.OnCheckedChangeListener toggleCheckChange = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (buttonView.getId() == tgbUpdateWifi.getId()) {
				SharedPreferencesHelper.setUpdateOverWifiShare(context, isChecked);
			}
			else if (buttonView.getId() == tgbNofityOnCellNet.getId()) {
				SharedPreferencesHelper.setNotifyOnCellNetworkShare(context, isChecked);
			}
		}
	};
	
	/**
	 * Created lazily by setWaitScreen with arguments (true, false), and replaced by
	 * loadingSetupDataCombine with (false, false) on every refresh; each HTTP callback null-checks
	 * it before dismissing.
	 */
	BusyDialog busy;
	
	/*Inapp*/
	IabHelper mHelper;
	static final String TAG = "AAPBDINAPP";
	// request code for the purchase flow
	static final int RC_REQUEST = 10001;
	/**
	 * Set by the inventory query and by a successful yearlysub purchase, then passed to updateUi,
	 * which has an empty body.
	 */
	boolean mSubscribed = false;
	
	/**
	 * Compared case-insensitively with each purchase's developer payload in
	 * verifyDeveloperPayload.
	 */
	static final String payloadSubscription = "MySubscription";
	ViewGroup llInAppPurchaseHolder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		context = this;
		AnalyticsTracker.sendTrackData((Activity)context, R.string.analytics_settings_page); 
		initUI();
		// Billing starts only after the views exist, since its callbacks may open alert dialogs on
		// this activity.
		initBIllng();
	}
	
	private void initUI() {
		tgbUpdateWifi = (ToggleButton)findViewById(R.id.tgbUpdateWifi);
		tgbNofityOnCellNet = (ToggleButton)findViewById(R.id.tgbNofityOnCellNet);
		tgbUpdateWifi.setChecked(SharedPreferencesHelper.getUpdateOverWifiShare(context));
		tgbNofityOnCellNet.setChecked(SharedPreferencesHelper.getNotifyOnCellNetworkShare(context));
		// The listener is attached only after the stored states are applied with setChecked, so
		// that initial setup does not write the same values back to preferences.
		tgbUpdateWifi.setOnCheckedChangeListener(toggleCheckChange);
		tgbNofityOnCellNet.setOnCheckedChangeListener(toggleCheckChange);
		txtAppVersion = (TextView)findViewById(R.id.txtAppVersion);
		txtUpdateTime = (TextView)findViewById(R.id.txtUpdateTime);
		try {
			// Reads versionName of this app's own package; if a NameNotFoundException is thrown,
			// the version TextView keeps its layout text.
			String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			txtAppVersion.setText(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		updateTimeStatus();
	}
	
	private void updateTimeStatus() {
		// A stored value of 0 or less means no refresh has been recorded, and the text is left
		// unchanged.
		long lUpdateTime = SharedPreferencesHelper.getLastUpdateTime(context);
		if(lUpdateTime > 0){
			Calendar calTime = Calendar.getInstance(Locale.getDefault());
			calTime.setTimeInMillis(lUpdateTime);
			StringBuilder sb = new StringBuilder();
			// Builds month name, day, year and a 12-hour clock from the default-locale Calendar.
			// For 13:05:09, HOUR is 1 and AM_PM is PM, so the time part reads "1:05:09 PM".
			// Midnight has HOUR 0, which is printed as 12.
			sb.append(calTime.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()))
			.append(" ")
			.append(calTime.get(Calendar.DAY_OF_MONTH))
			.append(" ")
			.append(calTime.get(Calendar.YEAR))
			.append(", ")
			.append(calTime.get(Calendar.HOUR) == 0 ? 12 : calTime.get(Calendar.HOUR))
			.append(":")
			.append(String.format(Locale.getDefault(), "%02d", calTime.get(Calendar.MINUTE)))
			.append(":")
			.append(String.format(Locale.getDefault(), "%02d", calTime.get(Calendar.SECOND)))
			.append(" ")
			.append((calTime.get(Calendar.AM_PM) == Calendar.AM) ? "AM" : "PM");
			txtUpdateTime.setText(sb.toString());
		}
    }
	
	/**
	 * Closes the screen; the View parameter matches the signature Android needs for a layout
	 * onClick handler.
	 */
	public void backBtn(View v) {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.e(TAG, "Destroying helper.");
		// The helper is disposed only when it exists, while the null assignment below sits outside
		// the single-statement if and always runs.
		if (mHelper != null)
		  mHelper.dispose();
		  mHelper = null;
	}
	
	public void removeAds(View v) {
		try {
			// Tries the store app through the market scheme first and falls back to the web page
			// when no activity handles that scheme.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.norvira.paid")));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.norvira.paid")));
		}
	}
	
	private void setWaitScreen(boolean set) {
		// Creating the dialog on first use means a hide call never meets a null busy field.
		if(busy == null)
			busy = new BusyDialog(context, true, false);
		if(set)
			busy.show();
		else 
			busy.dismis();
	}
	
	/*Inapp*/
	private void initBIllng() {
	   String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	    Log.e(TAG, "Creating IAB helper.");
	    mHelper = new IabHelper(this,base64EncodedPublicKey);
	    mHelper.enableDebugLogging(false);

	    // Start setup. This is asynchronous and the specified listener
	    // will be called once setup completes.
	    Log.e(TAG, "Starting setup.");
	    // Setup is asynchronous, and only its success leads to the inventory query, so
	    // mGotInventoryListener never runs after a failed setup.
	    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	       public void onIabSetupFinished(IabResult result) {
	          Log.e(TAG, "Setup finished.");

	          if (!result.isSuccess()) {
	          	 // complain logs the message and shows it as an "Error: " dialog, after which
	          	 // billing stays idle.
	          	 complain("Problem setting up in-app billing: " + result);
	             return;
	          }

	          // IAB is fully set up. Now, let's get an inventory of stuff we own.
	          Log.e(TAG, "Setup successful. Querying inventory.");
	          mHelper.queryInventoryAsync(mGotInventoryListener);
	       }
	    });
	}
	
	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	   public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	      Log.e(TAG, "Query inventory finished.");
	
	      // Is it a failure?
	      if (result.isFailure()) {
	         // On failure mSubscribed keeps its current value and updateUi is not called.
	         complain("Failed to query inventory: " + result);
	         return;
	      }
	
	      Log.e(TAG, "Query inventory was successful.");
	      /*
	       * Check for items we own. Notice that for each purchase, we check
	       * the developer payload to see if it's correct! See
	       * verifyDeveloperPayload().
	       */
	
	      // Do we have the yearly subscription?
	      Purchase InfinitePlusPremium = inventory.getPurchase("yearlysub");
	      // The subscription counts only if a yearlysub purchase exists and its payload matches
	      // payloadSubscription; a missing purchase gives false.
	      mSubscribed = (InfinitePlusPremium != null && verifyDeveloperPayload(InfinitePlusPremium));
	      Log.e(TAG, "User " + (mSubscribed ? "HAS" : "DOES NOT HAVE")+ " infinite  subscription.");
	      updateUi(mSubscribed);
	      Log.e(TAG, "Initial inventory query finished; enabling main UI.");
	   }
	};

	// Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {
            Log.e(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // Both failure paths hide the busy dialog before returning, so the wait screen never
            // stays up after an error.
            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                setWaitScreen(false);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                setWaitScreen(false);
                return;
            }

            Log.e(TAG, "Purchase successful.");

            // A successful purchase of any other SKU gets past the checks but changes no state and
            // leaves the wait screen as it was.
            if (purchase.getSku().equals("yearlysub")) {
                Log.e(TAG, "Purchase is premium upgrade. Congratulating user.");
                mSubscribed = true;
                setWaitScreen(false);
                updateUi(mSubscribed);
                alert("Thank you for removing ads for 1 year!");
            }
        }
    };

    /** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		// The match ignores case, so a payload of "mysubscription" passes as well.
		if(payload.equalsIgnoreCase(payloadSubscription))
			return true;
		return false;
	}
    
	// updateui dont do anything here
	private void updateUi(boolean isAddFreeUser) {
	}
	
	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert("Error: " + message);
	}

	void alert(String message) {
		// The OK button has no listener, so it only closes the dialog.
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.e(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// mHelper gets the result first so it can claim the purchase-flow request (RC_REQUEST);
    	// anything it does not handle falls through to the default Activity handling.
    	Log.e(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.e(TAG, "onActivityResult handled by IABUtil.");
        }
    }
		
	public void updateData(View v) {
		// Checks run in order. Offline stops with a toast. With the Wi-Fi preference on, a
		// non-Wi-Fi connection returns without any message. Otherwise the cell-network preference
		// only shows a warning, and the refresh still goes ahead.
		if(!NetInfo.isOnline(context)) {
			Toast.makeText(context, "No Internet connection, Please try again later", Toast.LENGTH_SHORT).show();
			return;
		}
		if(SharedPreferencesHelper.getUpdateOverWifiShare(context)) {
			if(!NetInfo.isWIFI(context))
				return;
		} else if(SharedPreferencesHelper.getNotifyOnCellNetworkShare(context)) {
			if(!NetInfo.isWIFI(context))
				Toast.makeText(context, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_SHORT).show();
		}
		loadingSetupDataCombine();
		// Runs while the requests are still pending, so it shows the time already stored; the
		// success callbacks call it again after saving a new time.
		updateTimeStatus();
	}
	private void loadingSetupDataCombine() {
		// Each refresh replaces any earlier dialog, and the callback chain below is responsible
		// for dismissing this one.
		busy = new BusyDialog(context, false, false);
		busy.show();
		
		//hit api
		String url = AllURL.getAllDataUrl();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
		    @Override
		    public void onSuccess(int statusCode, Header[] header, byte[] response) {
		    	Gson g = new Gson();
				AllDataResp allDataResp;
				try {
					allDataResp = g.fromJson(new String(response), AllDataResp.class);
					// an empty body parses to null
					if(allDataResp == null)
						throw new JsonSyntaxException("Empty response");
				} catch (JsonSyntaxException e) {
					// Routing a parse failure into onFailure gives it the same toast and the same
					// follow-on user request as an HTTP error.
					onFailure(statusCode, header, response, e);
					return;
				}
				// Status "1" means success: every list is written to its table, and the image base
				// URL and refresh time are stored. Any other status shows the server message but
				// still continues to the user request.
				if(allDataResp.getStatus().equals("1")){
					//insert all data
					DBHelper.getInstance(context).addCategoryListToTable(allDataResp.getCategoryList());
					DBHelper.getInstance(context).addBusinessTypeListToTable(allDataResp.getTypeList());
					DBHelper.getInstance(context).addFeatureListToTable(allDataResp.getFeatureList());
					DBHelper.getInstance(context).addIslandListToTable(allDataResp.getIslandList());
					DBHelper.getInstance(context).addBusinessListToTable(allDataResp.getBusinessList());
					DBHelper.getInstance(context).addEventCategoryListToTable(allDataResp.getEventCategoryList());
					DBHelper.getInstance(context).addEventListToTable(allDataResp.getEventList());
					DBHelper.getInstance(context).addCouponListToTable(allDataResp.getCouponList());
					DBHelper.getInstance(context).addSuggestedItineraryListToTable(allDataResp.getSuggestedItineraryList());
					DBHelper.getInstance(context).addExploreListToTable(allDataResp.getExploreList());
					DBHelper.getInstance(context).addExploreBusinessListToTable(allDataResp.getExploreBusinessList());
					DBHelper.getInstance(context).addSuggestedItineraryItemListToTable(allDataResp.getSuggestedItineraryBusinessList());
					DBHelper.getInstance(context).addSlideImageToTable(allDataResp.getHomeSlideList());
					DBHelper.getInstance(context).addExploreImageToTable(allDataResp.getExploreSlideList());
					//to app constant and load in home page for image
					AppConstant.imageBaseUrl = allDataResp.getImageBaseUrl();
					SharedPreferencesHelper.setLastUpdateTime(context, Calendar.getInstance().getTimeInMillis());
					updateTimeStatus();
				} else{
		    		Toast.makeText(context, "Error, Please try again later, " + allDataResp.getMessage(), Toast.LENGTH_SHORT).show();
		    	}
				// Whatever happened with the base data, a logged-in user's data is still fetched,
				// and that request then owns the dismiss; otherwise the dialog is dismissed here.
				if(PersistentUser.isLogged(context)){
					loadingUserDataCombine();
				} else{
					if(busy != null)
						busy.dismis();
				}
		    }
		    
		    @Override
			public void onFailure(int statusCode, Header[] header, byte[] resp, Throwable e) {
		    	Toast.makeText(context, "Error, Please try again later, " + e.getMessage(), Toast.LENGTH_SHORT).show();
				System.out.println("API Failed code: " + statusCode);
				if (resp != null) {
					String response = new String(resp);
					System.out.println("Resp: " + response);
				}
				e.printStackTrace();
				//if login then call
				if(PersistentUser.isLogged(context)){
					// This mirrors the success path, so an HTTP or parse failure of the base
					// request still refreshes user data.
					loadingUserDataCombine();
				} else{
					if(busy != null)
						busy.dismis();
				}
			}
		});
	}
	
	private void loadingUserDataCombine() {
		//hit api
		String url = AllURL.getAllUserDataUrl(PersistentUser.getUserID(context));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
		    @Override
		    public void onSuccess(int statusCode, Header[] header, byte[] response) {
		    	Gson g = new Gson();
		    	AllUserDataResp allUserDataResp = new AllUserDataResp();
				try {
					allUserDataResp = g.fromJson(new String(response), AllUserDataResp.class);
					// an empty body parses to null
					if(allUserDataResp == null)
						throw new JsonSyntaxException("Empty response");
				} catch (JsonSyntaxException e) {
					// Here onFailure only shows a toast and hides the dialog, so a malformed body
					// ends the refresh with nothing stored.
					onFailure(statusCode, header, response, e);
					return;
				}
		    	// Status "1" stores itineraries, the user's coupons and favorite businesses, then
		    	// records and shows a new refresh time; any other status saves nothing.
		    	if(allUserDataResp.getStatus().equals("1")){
					//insert all data
					DBHelper.getInstance(context).addItineraryListToTable(allUserDataResp.getItineraryList());
					DBHelper.getInstance(context).addMyCouponToTable(allUserDataResp.getUserCouponList());
					DBHelper.getInstance(context).addMyFavoriteBusinesToTable(allUserDataResp.getUserFavoriteBusinessList());
					SharedPreferencesHelper.setLastUpdateTime(context, Calendar.getInstance().getTimeInMillis());
					updateTimeStatus();
		    	} else{
		    		Toast.makeText(context, "Error, Please try again later", Toast.LENGTH_SHORT).show();
		    	}
		    	// Dismissing here, after either outcome, closes the dialog opened in
		    	// loadingSetupDataCombine.
		    	if(busy != null)
					busy.dismis();
		    }
		    
		    @Override
			public void onFailure(int statusCode, Header[] header, byte[] responseBody, Throwable error) {
		    	Toast.makeText(context, "Error, Please try again later", Toast.LENGTH_SHORT).show();
		    	if(busy != null)
					busy.dismis();
			}
		});
	}
}
