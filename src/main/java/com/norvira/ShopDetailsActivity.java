/*
 * Shows one business listing and lets the user act on it. The business id comes from the intent
 * extra, or else from the static AppConstant.SELECTED_ID. onCreate loads the business, its
 * category, features and saved flags from DBHelper, then initUI fills the screen. For promotion
 * types other than 4, initUI also starts an image slideshow that a Timer advances through a
 * main-thread Handler. Layout-style handlers (taking a View) toggle favorite and itinerary through
 * a server URL and then mirror a confirmed change into the database and the icons; other handlers
 * share, call, show directions or list features. The shared dialog field dd, shareText and isShare
 * carry a share from the dialog click through the asynchronous Facebook session callback or the
 * Twitter login result. Lifecycle calls are forwarded to uiHelper so the Facebook session follows
 * the activity.
 */
package com.norvira;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.storage.PersistentUser;
import com.norvira.adapter.BusinessEventPagerAdapter;
import com.norvira.customview.CustomDurationViewPager;
import com.norvira.customview.OpenDialog;
import com.norvira.dbholder.BusinessTable;
import com.norvira.dbholder.CategoryTable;
import com.norvira.dbholder.DBHelper;
import com.norvira.dbholder.FeatureInfoTable;
import com.norvira.dbholder.ImageTable;
import com.norvira.twitter.HelperMethods;
import com.norvira.utils.AllURL;
import com.norvira.utils.AnalyticsTracker;
import com.norvira.utils.AppConstant;
import com.norvira.utils.BusyDialog;
import com.norvira.utils.SharedPreferencesHelper;
import com.norvira.utils.TypefaceSetter;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailsActivity extends Activity{

	/**
	 * The activity itself, kept as a Context so that anonymous listeners and HTTP callbacks can
	 * build toasts, dialogs and database calls without qualifying this.
	 */
	Context con;
	/**
	 * Feature rows for this business, loaded with flag 1 in onCreate; InfoDialoge lists them, or
	 * shows a toast when the list is empty.
	 */
	ArrayList<FeatureInfoTable> featureList;
	BusyDialog busyDialog;
	/**
	 * One Dialog reference reused by the remove-ads, share, info and itinerary popups; each new
	 * popup replaces it, so a later dd.dismiss() acts on whichever popup was opened last.
	 */
	Dialog dd;
	LinearLayout shareIconHolder,infoIconHolder;
	TextView shopName,shopAddress,shopPhone,txtBusinessCity,
	shopWebsite,shopDetails,shopTitle,txtIsFeatured,txtTotalFav;
	/**
	 * The listing on screen; its favorite, itinerary and total-favorite values are changed locally
	 * only after the server answers with status "1".
	 */
	BusinessTable currentBusiness;
	ViewGroup rlTopPanel;
	RelativeLayout shopTopBar;
	ProgressDialog pd;
	CategoryTable businessCategory;
	Handler handler;
	/**
	 * Advances the pager by one page; the timer thread posts it to handler so that the view
	 * changes run on the main thread.
	 */
	Runnable Update;
	Timer swipeTimer;
	
	ImageView imgIsFeatured,imgFavBusiness,imgItnerary;
	
	/**
	 * isTimerRunning records whether a slideshow timer is scheduled, so a second one is not
	 * created; isShare marks that the Facebook button started a share the session callback still
	 * has to post.
	 */
	private boolean isTimerRunning,isShare=false;
	
	CustomDurationViewPager shopDetailsViewPager;
	private ArrayList<ImageTable> menuImg;
	private BusinessEventPagerAdapter myPagerAdapter;
	LinearLayout shopDetailsIndicator;
  
  Button btnUpgradeThisBusiness;
  View vwDummyTopMargin;
  
	int currentPage=0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before content is added, so this call must stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shop_details);
		
		con=this;
		// The callback field is set by its initializer before onCreate runs, so the helper
		// receives a non-null status callback here.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
        
		TypefaceSetter typeSetter=new TypefaceSetter(this, "fonts/Raleway-Regular.ttf");
		typeSetter.setTypeface();
		
		isTimerRunning=false;
		// -1 is the default when the extra is absent, so any negative id means no business was
		// passed in.
		int selectedBusinessId=getIntent().getIntExtra("SelectedBusinessId", -1);
		
		if(selectedBusinessId<0)
		{
			// Fallback used when the caller left the id in AppConstant instead of the intent;
			// parseInt throws NumberFormatException if that string is not a whole number.
			selectedBusinessId=Integer.parseInt(AppConstant.SELECTED_ID);
			if(selectedBusinessId<0)
			finish();
			
		}
		
		// Returns null when the id has no row, which leads to the toast and finish below.
		currentBusiness=DBHelper.getInstance(con).getBusinessById(selectedBusinessId);
		
		if(currentBusiness==null)
		{
			Toast.makeText(con,"No Business for this Banner", Toast.LENGTH_SHORT).show();
			finish();
		}
		else {
			businessCategory=DBHelper.getInstance(con).getCategoryById(currentBusiness.getCategoryID());
			featureList=DBHelper.getInstance(con).getFeatureInfoByBusinessId(selectedBusinessId,1);
			
			// Favorite and itinerary flags are read from the local tables only for a logged-in
			// user; otherwise they keep the values the loaded BusinessTable already holds.
			if(PersistentUser.isLogged(con))
			   {
				if(DBHelper.getInstance(con).isMyFavorite(currentBusiness.getId(),1))
					currentBusiness.setMyFav(true);
				else currentBusiness.setMyFav(false);
				
				if(DBHelper.getInstance(con).isMyItinerary(currentBusiness.getId(),1))
					currentBusiness.setItinerary(true);
				else currentBusiness.setItinerary(false);
			   
			   }
			AnalyticsTracker.sendTrackData(this,getString(R.string.analytics_business_detail_page), ": Business name is "+currentBusiness.getBusinessName());
			initUI();
			
			//Show ads
			AppConstant.openDetailCounter++;
			if(AppConstant.openDetailCounter>4)
			{
				AppConstant.openDetailCounter=0;
				initAd();
			}
			
			// Reset after a successful load so that a later opening without an intent extra does
			// not reuse this id.
			AppConstant.SELECTED_ID="-1";
		}
		
			
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Facebook UiLifecycleHelper has to see each lifecycle callback (resume, pause,
		// destroy, save state, activity result) to keep the session state in step.
		uiHelper.onResume();
	}
	
	private InterstitialAd mInterstitialAd;
	/**
	 * Reposts itself every 5000 ms until the interstitial reports loaded, then shows it once and
	 * stops. onDestroy removes a pending repost.
	 */
	Runnable adLoad = new Runnable() {
		  @Override
		  public void run() {
			if(mInterstitialAd != null && mInterstitialAd.isLoaded())
			{
			  mInterstitialAd.show();
			  adHandler.removeCallbacks(adLoad);
			}
			else {
				adHandler.postDelayed(adLoad,5000);
			}
		    System.out.println("Inside handler");
		  }
		 };
		/**
		 * Created only in initAd, so it stays null on openings without an ad; onDestroy checks for
		 * that.
		 */
		Handler adHandler;
	/**
	 * Builds the interstitial, starts its load, attaches the close listener, then starts polling
	 * through adLoad. adHandler must be assigned before adLoad.run(), because run() posts to it.
	 */
	private void initAd() {
		mInterstitialAd = new InterstitialAd(con);
		mInterstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_ad_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		
		mInterstitialAd.setAdListener(new AdListener() {
	        @Override
	        public void onAdClosed() {
	            super.onAdClosed();
	            // Static counter of closed interstitials; the third close pushes it past 2, resets
	            // it and, after a 1 s delay, offers the paid app. So the offer comes on every
	            // third close.
	            AppConstant.addCloseCounter++;
	            
              if(AppConstant.addCloseCounter>2)
	            {
              	AppConstant.addCloseCounter=0;
                new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showRemoveAdPopup();
					}
				}, 1000);
	            	
	            }
	        }
	    });
		
		adHandler = new Handler();
		adLoad.run();
	}
	
	/**
	 * Opens the store listing through the market: scheme first; when no app handles that scheme,
	 * startActivity throws ActivityNotFoundException and the web address is opened instead.
	 */
	private void showRemoveAdPopup() {
		dd = new Dialog(con);
		dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dd.setContentView(R.layout.dialog_remove_ads);
		dd.show();
		Button btnRemoveAds = (Button) dd.findViewById(R.id.btnRemoveAds);
		Button btnCancel = (Button) dd.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dd.dismiss();
			}
		});
		btnRemoveAds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
	                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.norvira.paid")));
	            } catch (ActivityNotFoundException anfe) {
	                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.norvira.paid")));
	            }
				dd.dismiss();
			}
		});
	}

	/**
	 * Needs currentBusiness and businessCategory to be set, as onCreate does first. Binds the
	 * views and fills the text and icons, chooses banner mode (promotion type 4) or slideshow
	 * mode, tints the top bar by category, then sets the share and info icons by promotion type.
	 */
	private void initUI()
	{
		infoIconHolder=(LinearLayout)findViewById(R.id.explorinfoviewicon);
		shareIconHolder=(LinearLayout)findViewById(R.id.explorshareviewicon);
		
		shopTopBar=(RelativeLayout)findViewById(R.id.shopTopBar);
		shopName=(TextView)findViewById(R.id.shopName);
		txtBusinessCity=(TextView)findViewById(R.id.txtBusinessCity);
		shopAddress=(TextView)findViewById(R.id.shopAddress);
		shopPhone=(TextView)findViewById(R.id.shopPhone);
		shopWebsite=(TextView)findViewById(R.id.shopWebsite);
		shopDetails=(TextView)findViewById(R.id.shopDetails);
		shopTitle=(TextView)findViewById(R.id.shopTitle);
		imgIsFeatured=(ImageView)findViewById(R.id.imgIsFeatured);
		txtIsFeatured=(TextView)findViewById(R.id.txtIsFeatured);
		imgItnerary=(ImageView)findViewById(R.id.imgItnerary);
		imgFavBusiness=(ImageView)findViewById(R.id.imgFavBusiness);
		txtTotalFav=(TextView)findViewById(R.id.txtTotalFav);
		rlTopPanel=(ViewGroup)findViewById(R.id.rlTopPanel);
    vwDummyTopMargin=findViewById(R.id.vwDummyTopMargin);
    btnUpgradeThisBusiness=(Button)findViewById(R.id.btnUpgradeThisBusiness);
		if(currentBusiness.isExplore())
		{
			imgIsFeatured.setVisibility(View.VISIBLE);
			txtIsFeatured.setVisibility(View.VISIBLE);
			txtIsFeatured.setText(currentBusiness.getExploreName());
		}
		else{
			imgIsFeatured.setVisibility(View.GONE);
			txtIsFeatured.setVisibility(View.GONE);
		}
		
		// A TextView scrolls a marquee only while selected, so the long name scrolls without
		// focus.
		shopName.setSelected(true);//For marque
		shopName.setText(currentBusiness.getBusinessName());
		txtBusinessCity.setText(currentBusiness.getCity());
		shopAddress.setText(currentBusiness.getAddress());
		shopPhone.setText(currentBusiness.getPhone());
		shopDetails.setText(currentBusiness.getDescription());
		String wbadr=currentBusiness.getWebUrl();
		if(wbadr==null)
			wbadr="";
		if(wbadr.startsWith("http://"))
				    wbadr=wbadr.replace("http://", "").trim();
		else if(wbadr.startsWith("https://"))
			wbadr=wbadr.replace("https://", "").trim();
		
		shopWebsite.setText(wbadr);
		
		shopTitle.setText(businessCategory.getCategoryName());
		// The int count is turned into a String because setText(int) would treat the number as a
		// resource id.
		txtTotalFav.setText(new StringBuilder().append(currentBusiness.getTotalFavorite()).toString());
		
		if(currentBusiness.isMyFav())
			imgFavBusiness.setImageResource(R.drawable.love_icon_red);
		else imgFavBusiness.setImageResource(R.drawable.love_icon_gray);
		
		if(currentBusiness.isItinerary())
			imgItnerary.setImageResource(R.drawable.itinerary_sel);
		else imgItnerary.setImageResource(R.drawable.explor_p_chart);
		
    //Load Banner in Full Screen If PromotionTypeId=4
    if(currentBusiness.getPromotionTypeId()==4)
    {
      rlTopPanel.setVisibility(View.GONE);
      shopDetails.setVisibility(View.GONE);
      imgFavBusiness.setVisibility(View.GONE);
      txtTotalFav.setVisibility(View.GONE);
      vwDummyTopMargin.setVisibility(View.VISIBLE);
      btnUpgradeThisBusiness.setVisibility(View.VISIBLE);
    }
    else
    {
      rlTopPanel.setVisibility(View.VISIBLE);
      shopDetails.setVisibility(View.VISIBLE);
      imgFavBusiness.setVisibility(View.VISIBLE);
      txtTotalFav.setVisibility(View.VISIBLE);
      vwDummyTopMargin.setVisibility(View.GONE);
      btnUpgradeThisBusiness.setVisibility(View.GONE);
  		shopDetailsIndicator=(LinearLayout)findViewById(R.id.shopDetailsIndicator);
  		controlDots(0);

  		shopDetailsViewPager  = (CustomDurationViewPager) findViewById(R.id.shopDetailsViewPager);
  		shopDetailsViewPager.setScrollDurationFactor(6.0);
  		// Explore businesses take their images from a separate table; others use the per-business
  		// list with flag 1.
  		if(currentBusiness.isExplore())
  			menuImg=DBHelper.getInstance(con).getExploreBusinessImageList(currentBusiness.getId());
  		else menuImg=DBHelper.getInstance(con).getImageListByBusinessId(currentBusiness.getId(),1);
  		myPagerAdapter=new BusinessEventPagerAdapter(con,menuImg);
  		shopDetailsViewPager.setAdapter(myPagerAdapter);
  		shopDetailsViewPager.setCurrentItem(0);

  		shopDetailsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      			@Override
      			public void onPageSelected(int position) {
      				
      				controlDots(shopDetailsViewPager.getCurrentItem());
      			
      			}

      			@Override
      			public void onPageScrolled(int arg0, float arg1, int arg2) {
      				
      				
      			}

      			@Override
      			public void onPageScrollStateChanged(int state) {
      				if(state==ViewPager.SCROLL_STATE_DRAGGING)
      				{
      					isTimerRunning=false;
      					swipeTimer.cancel();
      				}
      				else {
      					if(isTimerRunning==false)
      					{
      						createSwipeTimer();
      						isTimerRunning=true;
      					}
      				}
      				
      			}
      		});

  		handler = new Handler();
  		Update = new Runnable() {
      			 public void run() {
      				 // With no images, ticks do nothing. Otherwise the page wraps: with 3 images
      				 // and page 2 showing, 2+1 equals the size, so the show returns to page 0.
      				 if(menuImg!=null && menuImg.size()>0) {
      					 int currentImg=shopDetailsViewPager.getCurrentItem();
      					currentImg++;
      					 if (currentImg  == menuImg.size()){
      						 currentImg = 0;
      					 }
      					shopDetailsViewPager.setCurrentItem(currentImg, true);
      					controlDots(currentImg);
      				 }
      			 }
      		 };
      		 
      
         // Starts autoplay; the first move comes 4000 ms after this call.
         createSwipeTimer();//Slide Show
         isTimerRunning=true;
      	}//End banner image

    // Category ids 1 to 5 each get their own bar background and link colour; any other id keeps
    // the layout's defaults.
    if(currentBusiness.getCategoryID()==1)
		{
			shopTopBar.setBackgroundResource(R.drawable.eat_pre_01);
			shopWebsite.setLinkTextColor(Color.RED);
		}

		else if(currentBusiness.getCategoryID()==2)
		{
			shopTopBar.setBackgroundResource(R.drawable.eat_pre_01aaa);
			shopWebsite.setLinkTextColor(getResources().getColor(R.color.shopColor));
		}

		else if(currentBusiness.getCategoryID()==3)
		{
			shopTopBar.setBackgroundResource(R.drawable.eat_pre_01a);
			shopWebsite.setLinkTextColor(getResources().getColor(R.color.stayColor));
		}

		else if(currentBusiness.getCategoryID()==4)
		{
			shopTopBar.setBackgroundResource(R.drawable.eat_pre_0aaaa1);
			shopWebsite.setLinkTextColor(getResources().getColor(R.color.playColor));
		}

		else if(currentBusiness.getCategoryID()==5)
		{
			shopTopBar.setBackgroundResource(R.drawable.event_blue);
			shopWebsite.setLinkTextColor(getResources().getColor(R.color.eventColor));
		}
		
		// Promotion types 1 and 4 hide both icon holders, type 2 shows only the share icon and
		// type 3 shows both. Any other type keeps the visibility set in the layout.
		if(currentBusiness.getPromotionTypeId()!=4)
		{
			if(currentBusiness.getPromotionTypeId()==1)
      {
        infoIconHolder.setVisibility(View.GONE);
        shareIconHolder.setVisibility(View.GONE);
      }
			else if(currentBusiness.getPromotionTypeId()==2)
      {
				infoIconHolder.setVisibility(View.GONE);
				shareIconHolder.setVisibility(View.VISIBLE);
      }
			else if(currentBusiness.getPromotionTypeId()==3)
      {
				infoIconHolder.setVisibility(View.VISIBLE);
				shareIconHolder.setVisibility(View.VISIBLE);
      }
		}
    else
    {
      infoIconHolder.setVisibility(View.GONE);
      shareIconHolder.setVisibility(View.GONE);
    }

	}

	/**
	 * Each call creates a fresh Timer that fires after 4000 ms and then every 4000 ms, until a drag
	 * or onDestroy cancels it.
	 */
	private void createSwipeTimer() {
		 swipeTimer = new Timer();
		    swipeTimer.schedule(new TimerTask() {
		        @Override
		        public void run() {
		            // TimerTask runs on the Timer's own thread, and views may only be changed on
		            // the main thread, so the tick is posted to handler, which was created on the
		            // main thread in initUI.
		            handler.post(Update);
		        }
		    }, 4000, 4000);
	}

	/**
	 * Public methods taking a single View, like this one, have the signature Android uses for a
	 * layout's onClick handler.
	 */
	public void backBtn(View v)
	{
		finish();
	}
	
	public void infoBtn(View v)
	{
		AnalyticsTracker.sendTrackData(this,R.string.analytics_tailored_information);
		InfoDialoge();
	}
	
	public void infoItinerary(View v) {
		itineraryDialoge();
		AnalyticsTracker.sendTrackData(this,R.string.analytics_itinerary_dialog);
	}
	
	public void addRemoveFav(View v) {
		// The remove or add URL is chosen from the current local flag; the flag itself flips only
		// when the server confirms in updateFavFromServer.
		AnalyticsTracker.sendTrackData(this,R.string.analytics_favorite_listing);
		if(PersistentUser.isLogged(con))
		{
			String url;
			if(currentBusiness.isMyFav())
			   url=AllURL.getRemoveMyFavUrl(PersistentUser.getUserID(con), new StringBuilder()
				.append(currentBusiness.getId()).toString(),"business");
			else
				url=AllURL.getAddToMyFavUrl(PersistentUser.getUserID(con), new StringBuilder()
					.append(currentBusiness.getId()).toString(),"business");
			updateFavorite(url);
		}
		else Toast.makeText(con, "Please login to update favorite business", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Network gate: offline gives a toast. With the Wi-Fi-only preference, the request goes out
	 * only on Wi-Fi, and otherwise the warning dialog opens. Without it, the request goes out and
	 * a cellular notice may follow. updateItineraryList and directionBtn apply the same checks.
	 */
	private void updateFavorite(String url) {
		if(!NetInfo.isOnline(con))
			Toast.makeText(con, "No Internet connection, Please try again leter", Toast.LENGTH_SHORT).show();
		else if(SharedPreferencesHelper.getUpdateOverWifiShare(con))
		{
			if(NetInfo.isWIFI(con))
			{
				updateFavFromServer(url);
			}
			else OpenDialog.openWifiWarnignDialog(con);
		}
		else {
			updateFavFromServer(url);
			if(!NetInfo.isWIFI(con) && SharedPreferencesHelper.getNotifyOnCellNetworkShare(con))
				Toast.makeText(con,R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG).show();
		}
		
	}

	private void updateFavFromServer(String url) {
		
		// An indeterminate dialog that the user cannot cancel; both response handlers dismiss it
		// before doing anything else.
		pd=ProgressDialog.show(con, "Please wait", "Updating favorite", true, false);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {

		    public void onSuccess(int statusCode, Header[] header, byte[] response) {
		    	if(pd!=null)
		        	pd.dismiss();

		        try {
		        	 String responseStr=new String(response);
		        	 JSONObject obj = new JSONObject(responseStr);
		        		       	 
		             // Only status "1" changes anything; any other status leaves the flag, count
		             // and icon as they were, with no message.
		             if(obj.optString("status").contentEquals("1")) {
		            	 
		            	 // The flag is flipped first and the branch then reads the new value.
		            	 // Example: a count of 7 with the flag off becomes flag on, count 8, a red
		            	 // heart and a new local favorite row.
		            	 currentBusiness.setMyFav(currentBusiness.isMyFav()?false:true);
		            	 if(currentBusiness.isMyFav())
		            	 {
		            		DBHelper.getInstance(con).addToMyFavorite(currentBusiness.getId(), PersistentUser.getUserID(con),1);
		            		imgFavBusiness.setImageResource(R.drawable.love_icon_red);
		            		currentBusiness.setTotalFavorite(currentBusiness.getTotalFavorite()+1);
		            		Toast.makeText(con, "Successfully Favorited", Toast.LENGTH_SHORT).show();
		            	 }
		            	 else {
		            		 DBHelper.getInstance(con).removeMyFavorite(currentBusiness.getId(),1);
		            		 imgFavBusiness.setImageResource(R.drawable.love_icon_gray);
		            		 currentBusiness.setTotalFavorite(currentBusiness.getTotalFavorite()-1);
		            		 Toast.makeText(con, "Favorite Removed", Toast.LENGTH_SHORT).show();
		            	 }
		            	 
		            	 // The adjusted total is written back so other screens reading the local
		            	 // table see the same count.
		            	 DBHelper.getInstance(con).updateFavoriteCount(currentBusiness.getId(), currentBusiness.getTotalFavorite(), 1);
		            	 txtTotalFav.setText(new StringBuilder().append(currentBusiness.getTotalFavorite()).toString());
		             }
		        }
		        catch(JSONException ex)
		        {
		        	ex.printStackTrace();
		        	Toast.makeText(con, "Failed to favorite", Toast.LENGTH_SHORT).show();
		        }
		    }

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(pd!=null)
		        	pd.dismiss();
				Toast.makeText(con, "Failed to favorite", Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	public void shareBtn(View v)
	{
		AnalyticsTracker.sendTrackData(this,R.string.analytics_share_dialog);
		 openShareOption();
	}

    private void openShareOption() {
        dd = new Dialog(con);
		dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dd.setContentView(R.layout.layout_share);
		dd.show();
		final EditText edTxtShareText=(EditText)dd.findViewById(R.id.edTxtShareText);
		Button btnFb = (Button) dd.findViewById(R.id.btnShareFacebook);
		Button btnTw = (Button) dd.findViewById(R.id.btnShareTwitter);
		Button btnClose = (Button) dd.findViewById(R.id.btnShareOptionClose);
		// Prefilled message that the user may edit; each share button reads the field at click
		// time.
		edTxtShareText.setText("Just found " + currentBusiness.getBusinessName() + " on the #explorethebahamasapp");

		btnFb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.sendTrackData((Activity)con, R.string.analytics_share_facebook);
				// The flag and text are stored before the session opens, because posting happens
				// later in onSessionStateChange, not in this click.
				isShare=true;
				shareText=edTxtShareText.getText().toString();
				Session session = Session.getActiveSession(); 
				// A session that is neither opened nor closed is opened for reading with the email
				// permission; otherwise openActiveSession is called with login UI allowed. Either
				// path reports through callback.
				if (!session.isOpened() && !session.isClosed()) { 
					session.openForRead(new Session.OpenRequest(ShopDetailsActivity.this).setPermissions(Arrays.asList("email")).setCallback(callback)); 
				} else {
					Session.openActiveSession(ShopDetailsActivity.this, true, callback); 
				}

			}
		});

		btnTw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				AnalyticsTracker.sendTrackData((Activity)con, R.string.analytics_share_twitter);
				shareText= edTxtShareText.getText().toString();
				publishStoryByTw();

			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				dd.dismiss();
			}
		});
    }
    
    /**
     * Holds the edited message for both Facebook and Twitter posts, which finish asynchronously
     * after the dialog click that set it.
     */
    String shareText="";

	

	
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };
    
    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
        // A post is attempted only when isShare is set, so a session opened for another reason
        // does not post.
        if (state.isOpened()) {
           if(isShare)
                publishStoryByFb(currentBusiness.getWebUrl());
            
        } else if (state.isClosed()) {
            Log.e("Facebook Share", "Logged out...");
        }
    }

	private UiLifecycleHelper uiHelper;
	
	
	public void callBtn(View v)
	{
		String number;
		// An empty or null number only shows a toast. Otherwise ACTION_CALL is started, and an
		// exception from startActivity, for example with no dialer or without the call permission,
		// is reported as a failed call.
		number=currentBusiness.getPhone();
		if(TextUtils.isEmpty(number))
			Toast.makeText(con, "No phone number is available for this listing",Toast.LENGTH_SHORT).show();
		else//If phone number is not empty
		{
		try
		{
			 String uri = "tel:" + number;
	        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
	          startActivity(callIntent);
		}catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Your call has failed...",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		}//If phone number is not null End
	}
	
	public void directionBtn(View v)
	{
		if(!NetInfo.isOnline(con))
			Toast.makeText(con, "No Internet connection, Please try again", Toast.LENGTH_SHORT).show();
		else {
			try {
				// Exceptions from getDirection, such as unparsable coordinates, end in the empty
				// catch, so the user sees nothing in that case.
				if(SharedPreferencesHelper.getUpdateOverWifiShare(con))
				{
					if(NetInfo.isWIFI(con))
						getDirection();
					else OpenDialog.openWifiWarnignDialog(con);
				}
				else
				{
					if(!NetInfo.isWIFI(con) && SharedPreferencesHelper.getNotifyOnCellNetworkShare(con))
						Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG).show();
					getDirection();
				}
			}
			catch (Exception e) {
			}
		}
		
	}
	
	private void getDirection()
	{
		// Coordinates are stored as strings; parseDouble throws NumberFormatException for
		// non-numeric text and NullPointerException for null, both caught by directionBtn.
		double dLat=Double.parseDouble(currentBusiness.getLatitude());
		double dLng=Double.parseDouble(currentBusiness.getLongitude());

		Intent routIntent = new Intent(con, DirectionActivity.class);

		routIntent.putExtra("DestLat", dLat);
		routIntent.putExtra("DestLng", dLng);
		startActivity(routIntent);
	}
	
	public void InfoDialoge() {

		if(featureList.size()>0)
		{
			dd = new Dialog(con);
			dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dd.setContentView(R.layout.dialog_info_pop_up);
			dd.show();
			ListView  lstFeatureList= (ListView) dd.findViewById(R.id.lstFeatureList);
			// ArrayAdapter shows each FeatureInfoTable's toString() in txtFeatureName inside
			// row_feature_list.
			ArrayAdapter<FeatureInfoTable> featureAdapter = new ArrayAdapter<FeatureInfoTable>(con, R.layout.row_feature_list,R.id.txtFeatureName,featureList);
			lstFeatureList.setAdapter(featureAdapter);
			LinearLayout infoClose=(LinearLayout) dd.findViewById(R.id.infoClose);

			infoClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dd.dismiss();
					}
				});
		}

		else Toast.makeText(con,R.string.no_info_msg, Toast.LENGTH_SHORT).show();
	}
	
	public void itineraryDialoge() {

		dd = new Dialog(con);
		dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dd.setContentView(R.layout.dialog_itineraray_add);
		dd.show();
		TextView txtItinneraryDialogTitle=(TextView)dd.findViewById(R.id.txtItinneraryDialogTitle);
		LinearLayout itineraryYes = (LinearLayout) dd.findViewById(R.id.itineraryYes);
		ImageView itineraryClose = (ImageView) dd.findViewById(R.id.itineraryClose);
		
		// The title and button background reflect whether the listing is already in the itinerary,
		// so the same button means add or remove.
		if(currentBusiness.isItinerary())
		{
			txtItinneraryDialogTitle.setText(R.string.remove_itinerary);
			itineraryYes.setBackgroundResource(R.drawable.coupon);
		}
		else
		{
			txtItinneraryDialogTitle.setText(R.string.addItinerary);
			itineraryYes.setBackgroundResource(R.drawable.share_close);
		}

		itineraryYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(PersistentUser.isLogged(con))
				{
					String url;
					if(currentBusiness.isItinerary())							   
						url=AllURL.getRemoveFromoMyItineraryUrl(PersistentUser.getUserID(con), new StringBuilder()
							.append(currentBusiness.getId()).toString(),"business");
					else
						url=AllURL.getSaveToMyItineraryUrl(PersistentUser.getUserID(con), new StringBuilder()
							.append(currentBusiness.getId()).toString(),"business");
					updateItineraryList(url);
				}
				else Toast.makeText(con, "Please login to add to your Itinerary", Toast.LENGTH_SHORT).show();
				// The dialog closes after every press of the button, whether or not the user is
				// logged in or the request later succeeds.
				dd.dismiss();

			}
		});

		itineraryClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dd.dismiss();

			}
		});
	}

	private void updateItineraryList(String url) {
		if(!NetInfo.isOnline(con))
			Toast.makeText(con, "No Internet connection, Please try again", Toast.LENGTH_SHORT).show();
		else if(SharedPreferencesHelper.getUpdateOverWifiShare(con))
		{
			if(NetInfo.isWIFI(con))
				updateItineraryFromServer(url);
			else OpenDialog.openWifiWarnignDialog(con);
		}
		else {
			updateItineraryFromServer(url);
			if(!NetInfo.isWIFI(con) && SharedPreferencesHelper.getNotifyOnCellNetworkShare(con))
				Toast.makeText(con,R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG).show();
		}
	}

	private void updateItineraryFromServer(String url) {
		
			
			pd=ProgressDialog.show(con, "Please wait", "Updating your Itinerary list", true, false);
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {

			    public void onSuccess(int statusCode, Header[] header, byte[] response) {
			        if(pd!=null)
			        	pd.dismiss();
			        try { 
			        	 String responseStr=new String(response);
			        	 JSONObject obj = new JSONObject(responseStr);
			        	 // Status "1" flips the itinerary flag and updates the local table and
			        	 // icon; unlike the favorite flow, no count is kept, and any other status
			        	 // shows a failure toast.
			        	 if(obj.optString("status").equals("1"))
			             {
			            	 currentBusiness.setItinerary(currentBusiness.isItinerary()?false:true);
			            	 if(currentBusiness.isItinerary())
			            	 {
			            		DBHelper.getInstance(con).addToMyItinerary(currentBusiness.getId(), PersistentUser.getUserID(con),1);
			            		Toast.makeText(con, "Listing Added!", Toast.LENGTH_SHORT).show();
			            		imgItnerary.setImageResource(R.drawable.itinerary_sel);
			            	 }
			            	 else {
			            		 DBHelper.getInstance(con).removeFromItinerary(currentBusiness.getId(), 1);
			            		 Toast.makeText(con, "Listing Removed", Toast.LENGTH_SHORT).show();
			            		 imgItnerary.setImageResource(R.drawable.explor_p_chart);
			            	 }
			            	
			             }
			        	 else Toast.makeText(con, "Failed to update Itinerary list", Toast.LENGTH_SHORT).show();
			        }
			        catch(JSONException ex)
			        {
			        	ex.printStackTrace();
			        	Toast.makeText(con, "Failed to update Itinerary list", Toast.LENGTH_SHORT).show();
			        }
			    }

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					if(pd!=null)
			        	pd.dismiss();
					Toast.makeText(con, "Failed to update Itinerary list", Toast.LENGTH_SHORT).show();
				}
			});
	}
	
	/**
	 * Rebuilds the whole indicator on each call, one dot per image, with the dot at newPageNumber
	 * highlighted. Any exception ends in the empty catch, for example in banner mode, where the
	 * indicator and image list were never set.
	 */
	protected void controlDots(int newPageNumber) {

		try {
			shopDetailsIndicator.removeAllViews();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(7, 2, 0, 2);

			ImageView[] dots = new ImageView[menuImg.size()];

			// With 3 images and page 1, dots 0 and 2 get slide_dott and dot 1 gets slide_dot; ids
			// run 1000, 1001, 1002.
			for (int i = 0; i < menuImg.size(); i++) {
				dots[i] = new ImageView(con);
				dots[i].setId(i + 1000);

				if (newPageNumber == i) {
					dots[i].setBackgroundResource(R.drawable.slide_dot);
				} else {
					dots[i].setBackgroundResource(R.drawable.slide_dott);
				}

				dots[i].setLayoutParams(layoutParams);

				// Add the dot to the indicator layout
				shopDetailsIndicator.addView(dots[i]);
			}
		} catch (Exception e) {
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Facebook login and permission screens return here, so the helper must see every result
		// before the Twitter check below.
		uiHelper.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode==Activity.RESULT_OK)
		{
			// 1010 is the request code publishStoryByTw uses for the Twitter login. The post
			// resumes only if the pending-share flag is still set and LoginActivity reports no
			// error.
			if(requestCode==1010)
			{
				if(SharedPreferencesHelper.getTwitterFlag(con))
				{
					if(!LoginActivity.isError(con))
						publishStoryTw();
				}
				
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
		// Stops the slideshow timer and any pending ad poll, so neither runs against a destroyed
		// activity.
		if (swipeTimer != null) swipeTimer.cancel();
		if (adHandler != null) adHandler.removeCallbacks(adLoad);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}
	
	
	/**
	 * If the session lacks any of AppConstant.PERMISSIONS, publish permissions are requested and
	 * isShare stays true, so the next state change retries. Otherwise the flag is cleared and
	 * shareText is posted, with the first image to me/photos or, with no images, to me/feed.
	 */
	private void publishStoryByFb(String url)
	{  
	       Session session = Session.getActiveSession();  
	       if (session != null)
	       {  
	           List<String> permissions = session.getPermissions();  
	           if (!isSubsetOf(AppConstant.PERMISSIONS, permissions))
	           {  
	        	   Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, AppConstant.PERMISSIONS);
	        	   session.requestNewPublishPermissions(newPermissionsRequest);
	        	   isShare=true;
	           }
	           else
	           {
	        	   
	        	   isShare=false;
		           Bundle postParams = new Bundle();
		           postParams.putString("message", shareText);
		           if(menuImg!=null && menuImg.size()>0)
		           {
		        	   // The full image address is the configured base followed by the first
		        	   // image's stored path.
		        	   String imageUrl=new StringBuilder().append(AppConstant.imageBaseUrl).append(menuImg.get(0).getImageUrl()).toString();
		        	   postParams.putString("url", imageUrl);
		        	   
		           }
		           
		           
		           busyDialog=new BusyDialog(con, false, "Sharing listing...");
		           busyDialog.show();
		           // This local Request.Callback shadows the field named callback, which is the
		           // Session.StatusCallback; inside this block the name means the request
		           // callback.
		           Request.Callback callback= new Request.Callback() {
		               public void onCompleted(Response response) { 
		            	  if(busyDialog!=null)
		            		  busyDialog.dismis();
		            	  GraphObject graphObj=response.getGraphObject();
		            	  // A null graph object means no usable result; the error message, if any,
		            	  // is shown.
		            	  if(graphObj==null)
		            	  {
		            		  FacebookRequestError error = response.getError();  
		  	                if (error != null)  
		  	                {  
		  	                   Toast.makeText(con.getApplicationContext(),error.getErrorMessage(),Toast.LENGTH_SHORT).show();
		  	                }
		            	  }
		            	  else {
		  	              JSONObject innerJSONObject = null;  
		  	              innerJSONObject = response.getGraphObject().getInnerJSONObject();
		  	              try {  
		  	                      // getString throws JSONException when the response has no id, so
		  	                      // no success toast is shown then.
		  	                      String postId = innerJSONObject.getString("id");  
		  	                      if (postId != null && postId.length() > 0) {
		  	                         Toast.makeText(con, "Successfully posted on facebook",Toast.LENGTH_SHORT).show();
		  	                         try{dd.dismiss();}catch (Exception e) {}
		  	                      }
		  	              } catch (JSONException e) {
		  	                  Log.i("Facebook Share", "JSON error "+ e.getMessage());
		  	              }

		  	              FacebookRequestError error = response.getError();  
		  	                if (error != null)  
		  	                {  
		  	                   Toast.makeText(con.getApplicationContext(),error.getErrorMessage(),Toast.LENGTH_SHORT).show();
		  	                }
		            	  }
		              }
		           };
		           Request request;
		           if(menuImg!=null && menuImg.size()>0)
		        	   request=new Request(session, "me/photos", postParams,  HttpMethod.POST, callback);
		           else request=new Request(session, "me/feed", postParams,HttpMethod.POST, callback);
		           RequestAsyncTask task = new RequestAsyncTask(request);  
		           task.execute();
	           }
	       }
	}
	
	/**
	 * Returns true for an empty subset; otherwise checks each name with contains on the superset
	 * and stops at the first one missing.
	 */
	private boolean isSubsetOf(Collection<String> subset,Collection<String> superset)
	{  
	   for (String string : subset) {  
	            if (!superset.contains(string)) {  
	                return false;  
	            }  
	      }  
	            return true;  
	}
	
	private final String TAG= "Facebook Share";
	
	
	private void publishStoryByTw()
	{
		// With an active Twitter login the post goes out at once. Otherwise the flag is set and
		// the login screen is started for request 1010, and onActivityResult resumes the post.
		if(LoginActivity.isActive(con))
			publishStoryTw();
		else
		{
			SharedPreferencesHelper.setTwitterFlag(con, true);
			Intent intent=new Intent(con, LoginActivity.class);
			startActivityForResult(intent, 1010);
		}
	}
	
	
	private void publishStoryTw()
	{
		// Cleared first so that a later login result does not post the same text again.
		SharedPreferencesHelper.setTwitterFlag(con, false);
          try {
        	  busyDialog=new BusyDialog(con, true,"Sharing listing...");
        	busyDialog.show();
              if(menuImg!=null && menuImg.size()>0)
              {
           	   String imageUrl=new StringBuilder().append(AppConstant.imageBaseUrl).append(menuImg.get(0).getImageUrl()).toString();
           	  // The first image is downloaded without the memory cache, handed to
           	  // AppConstant.saveBitmapToDevice, and the returned path is posted with shareText.
           	  Picasso.with(con).load(imageUrl).skipMemoryCache().into(new Target() {
  		    	@Override
  				public void onPrepareLoad(Drawable placeHolderDrawable) {
  				}

  				@Override
  				public void onBitmapLoaded(Bitmap bitmap,Picasso.LoadedFrom from) {
  					String saveImagePath=AppConstant.saveBitmapToDevice(con, bitmap);
  					HelperMethods.postToTwitterWithImage(con, ShopDetailsActivity.this,saveImagePath, shareText,new HelperMethods.TwitterCallback() {
 	                    @Override
 	                    public void onFinsihed(Boolean success) {
 	                    	if(busyDialog!=null)
 	                    		busyDialog.dismis();
 	                       if(success) {
 	                            Toast.makeText(con, "Successfully posted on Twitter",Toast.LENGTH_SHORT).show();
 	                            try{dd.dismiss();}catch (Exception e) {}
 	                        }
 	                        else
 	                            Toast.makeText(con, "Failed to post on Twitter",Toast.LENGTH_SHORT).show();
 	                    }
 	                });
  				}

  				@Override
  				public void onBitmapFailed(Drawable errorDrawable) {
  					Toast.makeText(con, "Failed to post on Twitter",Toast.LENGTH_SHORT).show();
  					if(busyDialog!=null)
 					busyDialog.dismis();
  					
  				}
  		    });
           
              }
              else
              {
           	   // With no images only the text is posted.
           	   HelperMethods.postToTwitter(con,this, shareText, new HelperMethods.TwitterCallback() {
                     @Override
                     public void onFinsihed(Boolean success) {
                     	if(busyDialog!=null)
  	                    		busyDialog.dismis();
                        if(success) {
                             Toast.makeText(con, "Successfully posted on Twitter",Toast.LENGTH_SHORT).show();
                             try{dd.dismiss();}catch (Exception e) {}
                         }
                         else
                             Toast.makeText(con, "Failed to post on Twitter",Toast.LENGTH_SHORT).show();
                     }
                 });
              } 
          }
          catch (Exception ex) {
			ex.printStackTrace();
		}
	}

  public void upgradeThisBusines(View v)
  {
    // Opens an app chooser for a plain-text message with the recipient and a subject naming this
    // business filled in; the button is shown only in banner mode.
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "sales@company.example" });
    intent.putExtra(Intent.EXTRA_SUBJECT, "Upgrade "+currentBusiness.getBusinessName());
    startActivity(Intent.createChooser(intent, ""));
  }
}
