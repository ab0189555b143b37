/*
 * Shows one coupon from the local database, chosen by the id in the launching intent, and lets a
 * logged-in user add it to or remove it from their saved coupons. onCreate loads the coupon, marks
 * whether it is already saved, and fills the views through initUI. Once the shared open counter
 * passes 4, it also starts an interstitial ad. addCoupon picks the add or remove URL from the
 * saved flag, addRemoveCoupon applies the network and Wi-Fi preferences, and
 * addRemoveCouponFromServer sends the request. On a status of "1" it flips the flag, updates the
 * local table and closes the screen.
 */
package com.norvira;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.storage.PersistentUser;
import com.norvira.customview.OpenDialog;
import com.norvira.dbholder.CouponTable;
import com.norvira.dbholder.DBHelper;
import com.norvira.dbholder.IslandTable;
import com.norvira.utils.AllURL;
import com.norvira.utils.AnalyticsTracker;
import com.norvira.utils.AppConstant;
import com.norvira.utils.BusyDialog;
import com.norvira.utils.SharedPreferencesHelper;
import com.norvira.utils.TypefaceSetter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Calendar;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponsDetailsActivity extends Activity
{
	Context con;
	TextView txtCouponName, txtCouponAddr, txtBusinessName, txtCouponCity, txtCouponIsland, txtCouponPhone, txtCouponWeb, txtCouponDesc, txtCouponExpire, txtAddCoupons;
	CouponTable selectedCoupon;
	BusyDialog busyDialog;
	/**
	 * Holds the intent extra; -1 means the extra was absent.
	 */
	int couponId;
	ViewGroup addCoupons;
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.coupons_details);
		con=this;
		TypefaceSetter tfs=new TypefaceSetter(this,"fonts/Raleway-Regular.ttf");
		tfs.setTypeface();
		
		// A missing extra yields the default -1, which the check below treats as no coupon to
		// show.
		couponId=getIntent().getIntExtra("CouponId", -1);
		if(couponId<0)
			finish();
		
		selectedCoupon=DBHelper.getInstance(con).getCouponById(couponId);
		// The saved state comes from a separate lookup, not from the coupon row. It drives both
		// the button text in initUI and which URL addCoupon builds.
		if(DBHelper.getInstance(con).checkIfMyCoupon(selectedCoupon.getId()))
		{
        	selectedCoupon.setMyCoupon(true);
        }
        else
        	selectedCoupon.setMyCoupon(false);
		
		AnalyticsTracker.sendTrackData(this, "Coupon Detail", "Coupon: "+selectedCoupon.getCouponeName());
		
		initUI();
		// A static counter shared by every opening of this screen. Starting from 0, it reaches 5
		// on the fifth detail opened, which resets it and loads an ad, so one ad is requested per
		// five openings.
		AppConstant.openDetailCounter++;
		if(AppConstant.openDetailCounter > 4)
		{
			AppConstant.openDetailCounter = 0;
			initAd();
		}
	}
	/**
	 * Creates and requests the interstitial, then starts adLoad, which shows the ad only once it
	 * reports itself loaded.
	 */
	private void initAd()
	{
		mInterstitialAd = new InterstitialAd(con);
	    mInterstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_ad_id));

	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    mInterstitialAd.loadAd(adRequest);
	    // Each ad close bumps a second shared counter. On the third close it resets to 0 and, one
	    // second later, the remove-ads dialog opens.
	    mInterstitialAd.setAdListener(new AdListener() 
	    {
	        @Override
	        public void onAdClosed() {
	        	super.onAdClosed();
	        	AppConstant.addCloseCounter++;
	        	if(AppConstant.addCloseCounter > 2)
	    		{
	        		AppConstant.addCloseCounter = 0;
	        		Handler h = new Handler();
		    		h.postDelayed(new Runnable() 
		    		{
						@Override
						public void run() 
						{
							showRemoveAdPopup();
						}
					}, 1000);
	    		}
	        }
	    });
	    // The handler must exist before adLoad runs, because adLoad reposts itself on it.
	    adHandler=new Handler();
	    // Runs the first check at once, then every 5 seconds until the ad has loaded and been
	    // shown, or until the screen is destroyed (onDestroy stops the polling).
	    adLoad.run();
	}
	/**
	 * Stays null unless initAd ran, which is why onDestroy checks it before removing callbacks.
	 */
	Handler adHandler;
	/**
	 * Each pass either shows a loaded ad and drops any pending repost, or schedules itself again
	 * 5000 ms later.
	 */
	Runnable adLoad = new Runnable()
	{
		@Override
		public void run()
		{
			if (mInterstitialAd != null && mInterstitialAd.isLoaded()) 
			{
				mInterstitialAd.show();
				adHandler.removeCallbacks(adLoad);
			}
			else
			{
				adHandler.postDelayed(adLoad, 5000);
			}
			System.out.println("Inside handler");
		}
	};
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removing the pending adLoad stops the polling from trying to show an ad for a screen
		// that is gone.
		if(adHandler != null)
			adHandler.removeCallbacks(adLoad);
	}
	
	/**
	 * Kept in a field so the two button listeners can dismiss the dialog.
	 */
	Dialog dd;
	/**
	 * The dialog offers a store listing or a cancel; either button dismisses it.
	 */
	private void showRemoveAdPopup() 
	{
		dd =new Dialog(con);
		dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dd.setContentView(R.layout.dialog_remove_ads);
		dd.show();
		
		Button btnRemoveAds = (Button)dd.findViewById(R.id.btnRemoveAds);
		Button btnCancel = (Button)dd.findViewById(R.id.btnCancel);
		
		
		btnCancel.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				dd.dismiss();
			}
		});
		
		btnRemoveAds.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					// Tries the store's own market scheme first; if no installed app handles it,
					// the catch opens the same listing as a web page.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.norvira.paid")));
				}
				catch (ActivityNotFoundException anfe)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,	Uri.parse("http://play.google.com/store/apps/details?id=com.norvira.paid")));
				}
				dd.dismiss();
			}
		});
		
	}
	
	/**
	 * Binds the views and fills them from selectedCoupon. After a successful add or remove it runs
	 * again, so the button reflects the flipped flag.
	 */
	private void initUI()
	{
		txtCouponName=(TextView)findViewById(R.id.txtCouponName);
		txtCouponAddr=(TextView)findViewById(R.id.txtCouponAddr);
		txtBusinessName=(TextView)findViewById(R.id.txtBusinessName);
		txtCouponCity=(TextView)findViewById(R.id.txtCouponCity);
		txtCouponIsland=(TextView)findViewById(R.id.txtCouponIsland);
		txtCouponPhone=(TextView)findViewById(R.id.txtCouponPhone);
		txtCouponWeb=(TextView)findViewById(R.id.txtCouponWeb);
		txtCouponDesc=(TextView)findViewById(R.id.txtCouponDesc);
		txtCouponExpire=(TextView)findViewById(R.id.txtCouponExpire);
		txtCouponExpire.setTypeface(Typeface.DEFAULT_BOLD);
		
		txtAddCoupons=(TextView)findViewById(R.id.txtAddCoupons);
		addCoupons=(ViewGroup)findViewById(R.id.addCoupons);
		
		// The background and label show the action the button will perform next, not the current
		// state.
		if(selectedCoupon.isMyCoupon())
		{
			addCoupons.setBackgroundResource(R.drawable.coupon);
			txtAddCoupons.setText("REMOVE COUPON");
		}
		else
		{
			addCoupons.setBackgroundResource(R.drawable.coupona);
			txtAddCoupons.setText("ADD THIS COUPON");
		}
		
		
		txtCouponName.setText(selectedCoupon.getOffers());
		txtCouponAddr.setText(selectedCoupon.getAddress());
		txtBusinessName.setText(selectedCoupon.getCouponeName());
		
		txtCouponCity.setText(selectedCoupon.getCity());
		
		// The island name needs a second table lookup, keyed by the coupon's island id.
		IslandTable island=DBHelper.getInstance(con).getIslandById(selectedCoupon.getIslandId());
		txtCouponIsland.setText(island.getIslandName());
		
		txtCouponPhone.setText(selectedCoupon.getPhone().trim());
		
		String wbadr =selectedCoupon.getWebUrl();
		if(wbadr.startsWith("http://"))
			wbadr=wbadr.substring(7);
		else if(wbadr.startsWith("https://"))
			wbadr=wbadr.substring(8);
		txtCouponWeb.setText(wbadr);
		txtCouponDesc.setText(selectedCoupon.getDescription());
		
		// Category ids 1 to 5 choose the colour of the phone and web text; any other id keeps the
		// layout's colours.
		if(selectedCoupon.getCategoryId() == 1)
		{
			txtCouponWeb.setLinkTextColor(Color.RED);
			txtCouponPhone.setTextColor(Color.RED);
		}
		else if(selectedCoupon.getCategoryId() == 2)
		{
			txtCouponWeb.setLinkTextColor(getResources().getColor(R.color.shopColor));
			txtCouponPhone.setTextColor(getResources().getColor(R.color.shopColor));
		}
		else if(selectedCoupon.getCategoryId() == 3)
		{
			txtCouponWeb.setLinkTextColor(getResources().getColor(R.color.stayColor));
			txtCouponPhone.setTextColor(getResources().getColor(R.color.stayColor));
		}
		else if(selectedCoupon.getCategoryId() == 4)
		{
			txtCouponWeb.setLinkTextColor(getResources().getColor(R.color.playColor));
			txtCouponPhone.setTextColor(getResources().getColor(R.color.playColor));
		}
		else if(selectedCoupon.getCategoryId() == 5)
		{
			txtCouponWeb.setLinkTextColor(getResources().getColor(R.color.eventColor));
			txtCouponPhone.setTextColor(getResources().getColor(R.color.eventColor));
		}
		
		String expireDate="EXPIRES: ";
		Calendar c=Calendar.getInstance();
		// validTill is stored as seconds since the epoch, so it is multiplied by 1000 for
		// Calendar. The result prints as full month name, day and year in the default locale and
		// time zone.
		long validTill=Long.parseLong(selectedCoupon.getValidTill());
		c.setTimeInMillis(validTill*1000);
		expireDate+=c.getDisplayName(Calendar.MONTH, Calendar.LONG,
				Locale.getDefault())
				+ " " + c.get(Calendar.DAY_OF_MONTH) + ", "
				+ c.get(Calendar.YEAR);
		txtCouponExpire.setText(expireDate);
		
		txtCouponPhone.setOnClickListener(textClick);
		txtCouponWeb.setOnClickListener(textClick);
	}
	
	/**
	 * One listener serves both the phone and web views; the id comparisons pick the action.
	 */
	private OnClickListener textClick=new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			
			if(v.getId()==txtCouponPhone.getId())
			{
				String phoneNumber= selectedCoupon.getPhone();
    			// ACTION_DIAL opens the dialer with the number filled in but does not place the
    			// call.
    			String uri = "tel:" + phoneNumber.trim() ;
    			Intent intent = new Intent(Intent.ACTION_DIAL);
    			intent.setData(Uri.parse(uri));
    			startActivity(intent);
			}
			if(v.getId()==txtCouponWeb.getId())
			{
				String url =selectedCoupon.getWebUrl().trim();
				if (!url.startsWith("http://") && !url.startsWith("https://")) 
					url = "http://" + url;
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		}
	};
	
	public void backBtn(View v)
	{
		finish();
	}
	
	/**
	 * Bound from the layout. The saved flag decides between the add and remove URL, with the
	 * coupon id passed as a string.
	 */
	public void addCoupon(View v)
	{
		if(PersistentUser.isLogged(con))
		{
			String url;
			if(!selectedCoupon.isMyCoupon())
			{
				url=AllURL.getAddToMyCouponUrl(PersistentUser.getUserID(con), selectedCoupon.getId()+"");
			}
			else
			{
				url=AllURL.getRemoveMyCouponUrl(PersistentUser.getUserID(con), selectedCoupon.getId()+"");
			}
			addRemoveCoupon(url);
		}
		else
		{
			Toast.makeText(con, "Please login to add remove coupon in your list", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * With the Wi-Fi-only preference on and no Wi-Fi, nothing is sent and a warning dialog opens
	 * instead. Otherwise the request goes out, and on a cell network a notice may follow,
	 * depending on the notify preference.
	 */
	private void addRemoveCoupon(String url)
	{
		if(!NetInfo.isOnline(con))
		{
			Toast.makeText(con, "No Internet connection", Toast.LENGTH_SHORT).show();
			return;
		}
		if(SharedPreferencesHelper.getUpdateOverWifiShare(con))
		{
			if(NetInfo.isWIFI(con))
			{
				addRemoveCouponFromServer(url);
			}
			else
			{
				OpenDialog.openWifiWarnignDialog(con);
			}
		}else
		{
			addRemoveCouponFromServer(url);
			if(!NetInfo.isWIFI(con) && SharedPreferencesHelper.getNotifyOnCellNetworkShare(con))
				Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG).show();
		}
	}
	
	private void addRemoveCouponFromServer(String url)
	{
		String alertMsg;
		// The message reflects the state before the change, since the flag flips only after the
		// server confirms.
		if(selectedCoupon.isMyCoupon())
		{
			alertMsg="Removing Coupon";
		}
		else
		{
			alertMsg="Adding Coupon";
		}
		busyDialog = new BusyDialog(con, false, alertMsg, false);
		busyDialog.show();
		AsyncHttpClient client =new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				if(busyDialog != null)
					busyDialog.dismis();
				try
				{
					JSONObject obj=new JSONObject(new String(response));
					// Only a status of "1" counts as success. A missing status gives an empty
					// string and is reported as a failed update.
					if(obj.optString("status").equals("1"))
					{
						// The flag flips before the branch below, so that branch reads the new
						// state. True means the coupon was just added and is stored locally; false
						// means it is removed locally.
						selectedCoupon.setMyCoupon(!selectedCoupon.isMyCoupon());
						initUI();
						if(selectedCoupon.isMyCoupon())
						{
							DBHelper.getInstance(con).addToMyCoupon(selectedCoupon.getId(), PersistentUser.getUserID(con));
							Toast.makeText(con, "Coupon Added to My Coupons", Toast.LENGTH_SHORT).show();
						}
						else
						{
							DBHelper.getInstance(con).removeFromMyCoupon(selectedCoupon.getId(), PersistentUser.getUserID(con));
							Toast.makeText(con, "Coupon Removed from My Coupons", Toast.LENGTH_SHORT).show();
						}
						// The screen closes after either change, returning to whatever opened it.
						finish();
					}
					else
						Toast.makeText(con, "Coupon update failed, Please try again leter", Toast.LENGTH_SHORT).show();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					Toast.makeText(con, "Failed to update coupon, Please try again leter", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				// Both callbacks dismiss the busy dialog, so it never stays up after the request
				// ends.
				if(busyDialog != null)
					busyDialog.dismis();
				Toast.makeText(con, "Failed to update coupon, Please try again leter", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
}
