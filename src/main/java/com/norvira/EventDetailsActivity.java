/*
 * Shows one event, loaded from the local database by id, with its text fields, a paged image
 * gallery that auto-advances every 4 s under a dot indicator, and buttons for favorite, itinerary,
 * call, directions, feature info and sharing. Favorite and itinerary toggles pass a network check
 * (online, Wi-Fi-only preference), then send an HTTP GET; only on status "1" are the event flag,
 * the local database and the icon changed together. Facebook sharing runs from the share dialog
 * through the session callback into publishStoryByFb, and Twitter sharing through a login activity
 * result (request 1010) into publishStoryTw. Every lifecycle call is forwarded to the
 * UiLifecycleHelper, and onDestroy stops the swipe timer and ad polling.
 */
package com.norvira;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.storage.PersistentUser;
import com.norvira.adapter.BusinessEventPagerAdapter;
import com.norvira.customview.CustomDurationViewPager;
import com.norvira.customview.OpenDialog;
import com.norvira.dbholder.DBHelper;
import com.norvira.dbholder.EventTable;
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

public class EventDetailsActivity extends Activity {

	/**
	 * The activity itself, used as the context for every dialog, toast and DBHelper call.
	 */
	Context con;
	/**
	 * Holds whichever dialog was opened last; each dialog method overwrites it, so the close
	 * handlers and the Twitter success path dismiss that latest dialog.
	 */
	Dialog dd;
	CustomDurationViewPager eventDetailsViewPager;
	LinearLayout eventDetailsIndicator;
	/**
	 * Created in initUI on the thread running onCreate; the swipe timer posts Update here so the
	 * pager is changed on that thread.
	 */
	Handler handler;
	/**
	 * Assigned only in initAd, so it stays null when no ad was requested; onDestroy checks for
	 * that.
	 */
	Handler adHandler;
	private BusinessEventPagerAdapter myPagerAdapter;
	BusyDialog busyDialog;

	/**
	 * Images for the gallery; its size sets the number of dots and the wrap point of Update, and
	 * its first entry is the picture attached to Facebook and Twitter posts.
	 */
	private ArrayList<ImageTable> menuImg;
	// Declaring views
	TextView eventTitle, eventName, eventCountry, eventAddress, eventPhone,
			eventWebsite, eventDetails;
	ImageView imgFeatureIcon, imgItnerary, imgFavBusiness;
	TextView txtEventTotalFav, txtFeatureName;

	/**
	 * Loaded once in onCreate and shown only by the info dialog.
	 */
	ArrayList<FeatureInfoTable> featureList;

	/**
	 * Progress dialog for the favorite and itinerary requests; both success and failure callbacks
	 * dismiss it.
	 */
	ProgressDialog pd;
	private UiLifecycleHelper uiHelper;
	/**
	 * True while a Facebook post is wanted, so the next opened session state publishes;
	 * publishStoryByFb sets it to false once publish permissions are present, so later state
	 * changes do not post again.
	 */
	private boolean isShare = false;

	private final String TAG = "Facebook Share";
	/**
	 * Shared by the lifecycle helper and the explicit session opens in the share dialog, so every
	 * session state change reaches onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};
	EventTable event;
	Timer swipeTimer;
	Runnable Update;
	/**
	 * Tracks whether swipeTimer is live, so that page scroll state changes start at most one new
	 * timer after a drag.
	 */
	private boolean isTimerRunning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.event_details);
		con = this;
		// The helper gets the same callback, so a session restored or finished through the helper
		// also reaches onSessionStateChange.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		TypefaceSetter ts = new TypefaceSetter(this, "fonts/Raleway-Regular.ttf");
		ts.setTypeface();

		isTimerRunning = false;
		Intent intent = getIntent();
		int selectedEventId = intent.getIntExtra("SelectedEventId", -1);

		if (selectedEventId < 0) {
			selectedEventId = Integer.parseInt(AppConstant.SELECTED_ID);
			if (selectedEventId < 0)
				finish();
		}

		// A missing row gives null, which shows a toast and finishes without building any UI.
		event = DBHelper.getInstance(con).getEventById(selectedEventId);

		
		if(event == null) {
			Toast.makeText(con, "No event for this banner", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// Loading Feature list from DB
			featureList = DBHelper.getInstance(con).getFeatureInfoByBusinessId(
					selectedEventId,
					2);

			// The favorite and itinerary flags are refreshed from the local tables only for a
			// logged-in user; otherwise they stay as the loaded event has them.
			if (PersistentUser.isLogged(con)) {
				if (DBHelper.getInstance(con).isMyFavorite(event.getId(), 2)) {
					event.setMyFav(true);
				} else {
					event.setMyFav(false);
				}
	
				if (DBHelper.getInstance(con).isMyItinerary(event.getId(), 2)) {
					event.setItinerary(true);
				} else {
					event.setItinerary(false);
				}
			}
	
			AnalyticsTracker.sendTrackData(EventDetailsActivity.this,"Event Detail","Event: " + event.getEventName());
			initUI();
			// The shared counter counts detail openings: starting from 0 it reaches 5 on the fifth
			// opening, is reset to 0 and an interstitial is requested.
			AppConstant.openDetailCounter++;
			
			if(AppConstant.openDetailCounter > 4){
				AppConstant.openDetailCounter = 0;
				initAd();
			}

			AppConstant.SELECTED_ID = "-1";
			
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					return null;
				}
			}.execute(null, null, null);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	private InterstitialAd mInterstitialAd;
	/**
	 * The ad starts loading here, and adLoad polls every 5 seconds until it can be shown or
	 * onDestroy removes it.
	 */
	private void initAd() {
		// Loading starts at once; the listener counts closes in a shared counter, and on the third
		// close since its last reset (counter goes 1, 2, 3) it shows the remove-ads popup 1 s
		// later.
		mInterstitialAd = new InterstitialAd(con);
		mInterstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_ad_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				
				AppConstant.addCloseCounter++; 
				if(AppConstant.addCloseCounter > 2){
					AppConstant.addCloseCounter = 0;
					(new Handler()).postDelayed(new Runnable() {
						@Override
						public void run() {
							showRemoveAdPopup();
						}
					},1000);
				}
			}
			
		});
		
		adHandler = new Handler();		
		// The first check runs synchronously; if the ad is not ready yet, adLoad keeps reposting
		// itself.
		adLoad.run();
	}

	/**
	 * Once the ad is shown it stops reposting, and removeCallbacks drops any copy still queued on
	 * adHandler.
	 */
	Runnable adLoad = new Runnable() {
		public void run() {
			if (mInterstitialAd != null) {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					adHandler.removeCallbacks(adLoad);
				} else {
					adHandler.postDelayed(adLoad, 5000);
				}
			} else {
				adHandler.postDelayed(adLoad, 5000);
			}
			System.out.println("Inside handler");
		}
	};
	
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
				// Only ActivityNotFoundException, thrown when no app handles the market scheme,
				// triggers the web-page fallback; the popup is dismissed after either attempt.
				try{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.norvira.paid")));	// Try to open to Google Play Store	
				} catch (ActivityNotFoundException e)	{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.norvira.paid")));	// Open Normal Site
				}
				dd.dismiss();
			}
		});
	}


	/**
	 * Needs event and its favorite and itinerary flags set first, because it reads them to fill
	 * the views, pick the icons and choose the image source.
	 */
	private void initUI() {
		// Initialization
		eventTitle = (TextView) findViewById(R.id.eventTitle);
		eventName = (TextView) findViewById(R.id.eventName);
		eventCountry = (TextView) findViewById(R.id.eventCountry);
		eventAddress = (TextView) findViewById(R.id.eventAddress);
		eventPhone = (TextView) findViewById(R.id.eventPhone);
		eventWebsite = (TextView) findViewById(R.id.eventWebsite);
		eventDetails = (TextView) findViewById(R.id.eventDetails);
		imgFavBusiness = (ImageView) findViewById(R.id.imgFavBusiness);
		imgItnerary = (ImageView) findViewById(R.id.imgItnerary);
		txtEventTotalFav = (TextView) findViewById(R.id.txtEventTotalFav);
		imgFeatureIcon = (ImageView) findViewById(R.id.imgFeatureIcon);
		txtFeatureName = (TextView) findViewById(R.id.txtFeatureName);
		
		// Any exception here skips the remaining setters and is only logged.
		try {
			// Setting values
			eventName.setText(event.getEventName());
			eventAddress.setText(event.getAddress());
			eventPhone.setText(event.getPhone());

			eventDetails.setText(event.getDescription());
			String wbadr = event.getWebUrl();
			if (wbadr == null)
				wbadr = "";
			if (wbadr.startsWith("http://"))
				wbadr = wbadr.replace("http://", "").trim();
			else if (wbadr.startsWith("https://"))
				wbadr = wbadr.replace("https://", "").trim();
			eventWebsite.setText(wbadr);
			eventWebsite.setLinkTextColor(getResources().getColor(R.color.eventsColor));

			eventCountry.setText(event.getCity());
			// Appending to a StringBuilder turns the count into its decimal text, for example 7
			// becomes "7".
			txtEventTotalFav.setText(new StringBuilder().append(event
					.getTotalfavourite()).toString());

			// The explore flag both shows the feature icon and name and, further down, selects the
			// explore image list instead of the per-event one.
			if (event.isExplore()) {
				imgFeatureIcon.setVisibility(View.VISIBLE);
				txtFeatureName.setVisibility(View.VISIBLE);
				txtFeatureName.setText(event.getExploreName());
			} else {
				imgFeatureIcon.setVisibility(View.GONE);
				txtFeatureName.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			Log.e("at event screen", e.toString());
		}
		
		eventDetailsIndicator = (LinearLayout) findViewById(R.id.eventDetailsIndicator);
		
		// Setting fav and itinerary icon when user is in list
		if (event.isMyFav()) {
			imgFavBusiness.setImageResource(R.drawable.love_icon_red);
		} else {
			imgFavBusiness.setImageResource(R.drawable.love_icon_gray);
		}
		
		if (event.isItinerary()) {
			imgItnerary.setImageResource(R.drawable.itinerary_sel);
		} else {
			imgItnerary.setImageResource(R.drawable.explor_p_chart);
		}
		eventDetailsViewPager = (CustomDurationViewPager) findViewById(R.id.eventDetailsViewPager);
		eventDetailsViewPager.setScrollDurationFactor(6);
		
		if (event.isExplore()) {
			menuImg = DBHelper.getInstance(con).getExploreBusinessImageList(event.getId());
		} else {
			menuImg = DBHelper.getInstance(con).getImageListByBusinessId(event.getId(), 2);
		}
		myPagerAdapter = new BusinessEventPagerAdapter(con, menuImg);
		eventDetailsViewPager.setAdapter(myPagerAdapter);
		// The pager starts on the first image and the dots are drawn to match before any swipe.
		eventDetailsViewPager.setCurrentItem(0);
		controlDots(0);
		// A drag cancels the timer; any later idle or settling state starts a fresh timer only
		// when none is running, so auto-swiping restarts 4 s after the user lets go.
		eventDetailsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				// Stop auto-swiping while the user drags, resume afterwards
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					isTimerRunning = false;
					swipeTimer.cancel();
				} else if (isTimerRunning == false) {
					createSwipeTimer();
					isTimerRunning = true;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Reads the pager's current item, which matches position here, and redraws the
				// dots for it.
				controlDots(eventDetailsViewPager.getCurrentItem());
			}
		});
		handler = new Handler();

		Update = new Runnable() {
			@Override
			public void run() {
				// Advances one page and wraps: with 3 images and page 2 showing, 2 + 1 equals the
				// size 3, so it goes back to 0; an empty or null list does nothing.
				if (menuImg != null && menuImg.size() > 0) {
					int currentImg = eventDetailsViewPager.getCurrentItem();
					currentImg = currentImg + 1;
					if (currentImg == menuImg.size()) {
						currentImg = 0;
					}
					eventDetailsViewPager.setCurrentItem(currentImg, true);

					// onPageSelected also redraws the dots when this page change is delivered.
					controlDots(currentImg);
				}
			}
		};
		
		// Started last because its first tick, 4 s later, posts Update through handler, both of
		// which exist by now.
		createSwipeTimer();
		isTimerRunning = true;	
	}

	/**
	 * Timer tasks run on a background thread, so each tick posts Update to the handler and the
	 * pager is touched on the thread that created the handler. The first swipe comes after 4 s,
	 * then one every 4 s, until a drag or onDestroy cancels the timer.
	 */
	private void createSwipeTimer() {
		swipeTimer = new Timer();
		swipeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(Update);
			}
		}, 4000, 4000);
	}

	public void backBtn(View v) { 
		finish();
	}

	public void infoBtn(View v) {
		InfoDialoge();
	}

	public void infoItinerary(View v) {
		itineraryDialoge();
	}

	/**
	 * The URL is chosen from the current flag, but the flag itself is flipped only after the
	 * server confirms in updateFavoriteInServer.
	 */
	public void addRemoveFav(View v) {
		if (PersistentUser.isLogged(con)) {
			String url;
			if (event.isMyFav()) {
				url = AllURL.getRemoveMyFavUrl(
						PersistentUser.getUserID(con), String.valueOf(event.getId()),	"event");
			} else {
				url = AllURL.getAddToMyFavUrl(
						PersistentUser.getUserID(con), String.valueOf(event.getId()), "event");
			}
			updateFavorite(url);
		} else {
			Toast.makeText(con, "Please login to update favorite business",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Offline shows a toast; with the Wi-Fi-only preference the request is sent only on Wi-Fi,
	 * else a warning dialog opens; without it the request is sent and, off Wi-Fi, a cell-network
	 * notice is shown if that preference is on.
	 */
	private void updateFavorite(String url) {
		if (!NetInfo.isOnline(con)) {
			Toast.makeText(con, "No Internet connection, Please try again leter", Toast.LENGTH_SHORT).show();
		} else {
			if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) { 
				if (NetInfo.isWIFI(con)) {
					updateFavoriteInServer(url);
				} else {
					OpenDialog.openWifiWarnignDialog(this.con);
				}
			} else {
				updateFavoriteInServer(url);
				if (!NetInfo.isWIFI(con)) {
					if (SharedPreferencesHelper.getNotifyOnCellNetworkShare(this.con)) {
						Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private void updateFavoriteInServer(String url) {
		// The last argument makes the progress dialog non-cancelable, so it stays until one of the
		// response callbacks dismisses it.
		pd = ProgressDialog.show(con,"Please wait", "Updating favorite", true, false);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] response) {
				if (pd != null) {
					pd.dismiss();
				}
				try {
					JSONObject job = new JSONObject(new String(response));
					// Only status "1" changes anything; any other status leaves the flag, icon and
					// count as they were with no toast. Example: count 7 and adding gives 8, which
					// is stored locally and shown.
					if (job.optString("status").contentEquals("1")) {
						event.setMyFav(!event.isMyFav());
						if (event.isMyFav()) {
							DBHelper.getInstance(con).addToMyFavorite(event.getId(), PersistentUser.getUserID(con), 2);
							imgFavBusiness.setImageResource(R.drawable.love_icon_red);
							event.setTotalfavourite(event.getTotalfavourite()+1);
							Toast.makeText(con, "Successfully Favorited", Toast.LENGTH_SHORT).show();
						} else {
							DBHelper.getInstance(con).removeMyFavorite(event.getId(), 2);
							imgFavBusiness.setImageResource(R.drawable.love_icon_gray);
							event.setTotalfavourite(event.getTotalfavourite()-1);
							Toast.makeText(con, "Favorite Removed", Toast.LENGTH_SHORT).show();
						}
  
						DBHelper.getInstance(con).updateFavoriteCount(event.getId(),event.getTotalfavourite(),2);
						txtEventTotalFav.setText(new StringBuilder().append(event.getTotalfavourite()).toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(con, "Failed to favorite", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
				if (pd != null) {
					pd.dismiss();
				}
				Toast.makeText(con, "Failed to favorite", Toast.LENGTH_SHORT).show();
			}
		});

	}

	public void callBtn(View v) {

		final String number = event.getPhone();

		// Null or empty numbers stop here; otherwise ACTION_CALL dials directly, and any exception
		// from starting it, such as a missing call permission, becomes a failure toast.
		if (TextUtils.isEmpty(number)) {
			Toast.makeText(con,"No phone number is available for this listing", Toast.LENGTH_SHORT).show();
		} else {
			try {
				String uri = "tel:" + event.getPhone();
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
				startActivity(callIntent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						"Your call has failed...", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
	}

	public void shareBtn(View v) {
		openShareOption();
	}
	
	/**
	 * Both post buttons copy the edited text into shareText before posting, because the posting
	 * methods read that field rather than the view.
	 */
	private void openShareOption() {
		dd = new Dialog(con);
		dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dd.setContentView(R.layout.layout_share);
		dd.show();
		
		final EditText edTxtShareText = (EditText) dd.findViewById(R.id.edTxtShareText);		
		Button btnFb = (Button) dd.findViewById(R.id.btnShareFacebook);
		Button btnTw = (Button) dd.findViewById(R.id.btnShareTwitter);
		Button btnClose = (Button) dd.findViewById(R.id.btnShareOptionClose);
		
		edTxtShareText.setText("Just found " + event.getEventName() + " on the #explorethebahamasapp");
		
		btnFb.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				isShare = true;
				shareText = edTxtShareText.getText().toString();
				
				// A session neither opened nor closed is opened for read with the email
				// permission; any other state goes through openActiveSession with the login UI
				// allowed. Either way the callback ends in onSessionStateChange, which posts
				// because isShare is now true.
				Session session = Session.getActiveSession(); 
				if (!session.isOpened() && !session.isClosed()) {
					session.openForRead(new Session.OpenRequest(EventDetailsActivity.this)
					.setPermissions(Arrays.asList("email")).setCallback(callback));
				} else {
					Session.openActiveSession(EventDetailsActivity.this, true,callback);
				}
				
			}
		});
		
		btnTw.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				shareText = edTxtShareText.getText().toString();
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
	 * Uses the same network gate as updateFavorite, but the cell-network notice comes before the
	 * directions start.
	 */
	public void directionBtn(View v) {
		if (!NetInfo.isOnline(con)) {
			Toast.makeText(con, "No Internet connection, Please try again",
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) { 
					if (NetInfo.isWIFI(con)) {
						getDirection();
					} else {
						OpenDialog.openWifiWarnignDialog(this.con);
					}
				} else {
					if (!NetInfo.isWIFI(con)) {
						if (SharedPreferencesHelper.getNotifyOnCellNetworkShare(this.con)) {
							Toast.makeText(con,
									R.string.notify_msg_for_cell_netowrk,
									Toast.LENGTH_LONG).show();
						}
					}
					// A latitude or longitude that is null or not a number makes getDirection
					// throw, and the empty catch below absorbs it, so the tap does nothing.
					getDirection();
				}

			} catch (Exception ee) {

			}
		}

	}

	private void getDirection() {
		// Coordinates are stored as strings and parsed here, then passed as double extras named
		// DestLat and DestLng.
		double dLat = Double.parseDouble(event.getLatitude());
		double dLng = Double.parseDouble(event.getLongitude());

		Intent routIntent = new Intent(con, DirectionActivity.class);
		routIntent.putExtra("DestLat", dLat);
		routIntent.putExtra("DestLng", dLng);
		startActivity(routIntent);

	}

	public void InfoDialoge() {
		dd = new Dialog(con);
		dd.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dd.setContentView(R.layout.dialog_info_pop_up);
		dd.show();

		ListView lstFeatureList = (ListView) dd.findViewById(R.id.lstFeatureList);
		// ArrayAdapter fills the txtFeatureName view of each row with the toString() of the
		// matching FeatureInfoTable.
		ArrayAdapter<FeatureInfoTable> featureAdapter = new ArrayAdapter<FeatureInfoTable>(con, R.layout.row_feature_list, R.id.txtFeatureName, featureList);
		lstFeatureList.setAdapter(featureAdapter); 

		LinearLayout infoClose = (LinearLayout) dd.findViewById(R.id.infoClose);
		infoClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dd.dismiss();
			}
		});

	}

	public void itineraryDialoge() {
		dd = new Dialog(con);
		dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dd.setContentView(R.layout.dialog_itineraray_add);

		dd.show();
		TextView txtItinneraryDialogTitle = (TextView) dd.findViewById(R.id.txtItinneraryDialogTitle);

		LinearLayout itineraryYes = (LinearLayout) dd.findViewById(R.id.itineraryYes);
		ImageView itineraryClose = (ImageView) dd.findViewById(R.id.itineraryClose);

		// Title and button background follow the current itinerary flag, so the same Yes button
		// either removes or adds.
		if (event.isItinerary()) {
			txtItinneraryDialogTitle.setText(R.string.remove_itinerary);
			itineraryYes.setBackgroundResource(R.drawable.coupon);
		} else {
			txtItinneraryDialogTitle.setText(R.string.addItinerary);
			itineraryYes.setBackgroundResource(R.drawable.share_close);
		}

		itineraryYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PersistentUser.isLogged(con)) {
					String url;
					if (event.isItinerary()) {
						url = AllURL.getRemoveFromoMyItineraryUrl(
								PersistentUser.getUserID(con), String
										.valueOf(event.getId()), "event");
					} else {
						url = AllURL.getSaveToMyItineraryUrl(PersistentUser.getUserID(con), String.valueOf(event.getId()), "event");
					}

					updateItineraryList(url);
				} else {
					Toast.makeText(con,"Please login to add to your Itinerary",Toast.LENGTH_SHORT).show();
				}

				// The dialog closes whether or not the user is logged in; a started request
				// continues under its own progress dialog.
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
		if (!NetInfo.isOnline(con)) {
			Toast.makeText(con, "No Internet connection, Please try again",
					Toast.LENGTH_SHORT).show();
		} else {
			if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
				if (NetInfo.isWIFI(con)) {
					updateItineraryFromServer(url);
				} else {
					OpenDialog.openWifiWarnignDialog(this.con);
				}
			} else {
				updateItineraryFromServer(url);
				if (!NetInfo.isWIFI(con)) {
					if (SharedPreferencesHelper
							.getNotifyOnCellNetworkShare(this.con)) {
						Toast.makeText(con,
								R.string.notify_msg_for_cell_netowrk,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private void updateItineraryFromServer(String url) {
		pd = ProgressDialog.show(con, "Please wait",
				"Updating your Itinerary list", true, false);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] response) {
				if (pd != null) {
					pd.dismiss();
				}
				try {
					JSONObject job = new JSONObject(new String(response));
					// Unlike the favorite response, a status other than "1" shows a failure toast
					// here, and no counter is kept.
					if (job.optString("status").equals("1")) {
						event.setItinerary(!event.isItinerary());
						if (event.isItinerary()) {
							DBHelper.getInstance(con).addToMyItinerary(event.getId(), PersistentUser.getUserID(con), 2);
							Toast.makeText(con, "Listing Added!", Toast.LENGTH_SHORT).show();
							imgItnerary.setImageResource(R.drawable.itinerary_sel);
						} else {
							DBHelper.getInstance(con).removeFromItinerary(event.getId(), 2);
							Toast.makeText(con, "Listing Removed", Toast.LENGTH_SHORT).show();
							imgItnerary.setImageResource(R.drawable.explor_p_chart);
						}

					} else {
						Toast.makeText(con, "Failed to update Itinerary list",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(con, "Failed to update Itinerary list",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable error) {
				if (pd != null) {
					pd.dismiss();
				}
				Toast.makeText(con, "Failed to update Itinerary list",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	
	/**
	 * Shows the share-friends dialog; the close area is its only wired control.
	 */
	public void shareDialoge() {
		dd = new Dialog(con);
		dd.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dd.setContentView(R.layout.dialog_share_friends);

		dd.show();

		LinearLayout shareClose = (LinearLayout) dd.findViewById(R.id.shareClose);
		shareClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dd.dismiss();
			}
		});
	}

	/**
	 * Rebuilds every dot on each call: clears the indicator, then adds one ImageView per image,
	 * all sharing one LayoutParams, with the selected page using slide_dot. Example: 4 images and
	 * page 2 give ids 1000 to 1003, with id 1002 highlighted. Any exception, such as a null image
	 * list, is swallowed and leaves no dots.
	 */
	protected void controlDots(int newPageNumber) {

		try { 
			eventDetailsIndicator.removeAllViews();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(7, 2, 0, 2);
			ImageView[] dots;
			dots = new ImageView[menuImg.size()];

			for (int i = 0; i < menuImg.size(); i++) {
				dots[i] = new ImageView(con);
				dots[i].setId(1000 + i);

				if (newPageNumber == i) {
					dots[i].setBackgroundResource(R.drawable.slide_dot);

				} else {
					dots[i].setBackgroundResource(R.drawable.slide_dott);
				}

				dots[i].setLayoutParams(layoutParams);

				eventDetailsIndicator.addView(dots[i]);
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * Publishes only when the session opens while a share is pending; a closed state is just
	 * logged.
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			if (isShare) {
				publishStoryByFb(event.getWebUrl());
			}
		} else if (state.isClosed()) {
			Log.e(TAG, "Logged out...");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded first so Facebook login and permission results reach the session before the
		// Twitter check below.
		uiHelper.onActivityResult(requestCode, resultCode, data);

		// A post resumes only when the login screen started by publishStoryByTw returns OK, the
		// pending flag that method set is still true, and LoginActivity reports no error.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 1010) {
			if (SharedPreferencesHelper.getTwitterFlag(con)) {
				if (!LoginActivity.isError(con)) {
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
		// Both guards are needed: the timer is never created when onCreate finished early, and
		// adHandler exists only after initAd.
		if (swipeTimer != null) swipeTimer.cancel();
		if (adHandler != null) adHandler.removeCallbacks(adLoad);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	String shareText = "";

	private void publishStoryByFb(String businessUrl) {
		Session session = Session.getActiveSession();

		if (session != null) {
			// Check for publish permissions
			List<String> permissions = session.getPermissions();
			// Missing publish permissions trigger a request and a return; isShare stays true so
			// the session change after the grant calls this method again and posts.
			if (!isSubsetOf(AppConstant.PERMISSIONS, permissions)) {
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
						this, AppConstant.PERMISSIONS);
				session.requestNewPublishPermissions(newPermissionsRequest);
				isShare = true;
				return;
			} else {
				isShare = false;
			}
			Bundle postParams = new Bundle();
			postParams.putString("message", shareText);

			// The first gallery image's URL goes with the post, which then targets me/photos;
			// without images the text alone goes to me/feed.
			if (menuImg != null && menuImg.size() > 0) {
				String imageUrl = AppConstant.imageBaseUrl + menuImg.get(0).getImageUrl();
				postParams.putString("url", imageUrl);
			}

			busyDialog = new BusyDialog(con, false, "Sharing business...");
			busyDialog.show();
			// A null graph object means failure, shown with the error message; otherwise a
			// non-empty "id" in the returned JSON counts as a successful post.
			Request.Callback callback = new Request.Callback() {
				public void onCompleted(Response response) {
					if (busyDialog != null) {
						busyDialog.dismis();
					}

					GraphObject graphObj = response.getGraphObject();
					String postId = null;
					if (graphObj == null) {
						FacebookRequestError error = response.getError();
						if (error != null) {
							Toast.makeText(con.getApplicationContext(),
									error.getErrorMessage(),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						JSONObject innerJSONObject = response.getGraphObject().getInnerJSONObject();
						try {
							postId = innerJSONObject.getString("id");
							if (postId != null && postId.length() > 0) {
								Toast.makeText(con,
										"Successfully posted on facebook",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							Log.i(TAG, "JSON error " + e.getMessage());
						}
						FacebookRequestError error = response.getError();
						if (error != null) {
							Toast.makeText(con.getApplicationContext(),
									error.getErrorMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			};
			Request request;
			if (menuImg != null && menuImg.size() > 0) {
				request = new Request(session, "me/photos", postParams,
						HttpMethod.POST, callback);
			} else {
				request = new Request(session, "me/feed", postParams,
						HttpMethod.POST, callback);
			}

			RequestAsyncTask task = new RequestAsyncTask(request);
			task.execute();
		}

	}

	/**
	 * Returns true only if every string of subset is found in superset; an empty subset is always
	 * true.
	 */
	private boolean isSubsetOf(Collection<String> subset,
			Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sets the pending flag before launching the login screen, so onActivityResult knows to post
	 * when request 1010 returns.
	 */
	private void publishStoryByTw() {
		if (LoginActivity.isActive(con)) {
			publishStoryTw();
		} else {
			SharedPreferencesHelper.setTwitterFlag(con, true);
			startActivityForResult(new Intent(con, LoginActivity.class), 1010);
		}

	}

	private void publishStoryTw() {
		// Cleared first so a repeated login result does not post the same text twice.
		SharedPreferencesHelper.setTwitterFlag(con, false);
		try {
			busyDialog = new BusyDialog(con, true, "Sharing listing...");
			busyDialog.show();
			if (menuImg != null && menuImg.size() > 0) {
				String imageUrl = AppConstant.imageBaseUrl + menuImg.get(0).getImageUrl();
				// With images, the first one is downloaded, skipping Picasso's memory cache, saved
				// to the device, and its path posted along with the text; a failed download shows
				// a failure toast and closes the busy dialog.
				Picasso.with(con).load(imageUrl).skipMemoryCache()
						.into(new Target() {
							@Override
							public void onPrepareLoad(Drawable arg0) {
							}

							@Override
							public void onBitmapLoaded(Bitmap bitmap,
									Picasso.LoadedFrom arg1) {
								String saveImagePath = AppConstant.saveBitmapToDevice(con,bitmap);
								HelperMethods.postToTwitterWithImage(con,EventDetailsActivity.this, saveImagePath,shareText,new HelperMethods.TwitterCallback() {
											@Override
											public void onFinsihed(	Boolean success) {
												if (busyDialog != null) {
													busyDialog.dismis();
												}
												if (success) {
													Toast.makeText(	con,"Successfully posted on Twitter",Toast.LENGTH_SHORT).show();
													// dd is the share dialog unless another dialog
													// replaced it since; any exception while dismissing
													// it is ignored.
													try{
														dd.dismiss();
													} catch(Exception e){}
												} else {
													Toast.makeText(	con,"Failed to post on Twitter",Toast.LENGTH_SHORT).show();
												}
											}
										});
							}

							@Override
							public void onBitmapFailed(Drawable arg0) {
								Toast.makeText(con,
										"Failed to post on Twitter",
										Toast.LENGTH_SHORT).show();
								if (busyDialog != null) {
									busyDialog.dismis();
								}
							}
						});
			} else {
				// Without images the text is posted alone, with the same success and failure
				// handling as the image path.
				HelperMethods.postToTwitter(con,
						EventDetailsActivity.this, shareText,
						new HelperMethods.TwitterCallback() {

							@Override
							public void onFinsihed(Boolean success) {
								if (busyDialog != null) {
									busyDialog.dismis();
								}
								if (success) {
									Toast.makeText(
											con,
											"Successfully posted on Twitter",
											Toast.LENGTH_SHORT).show();
									try{
										dd.dismiss();
									} catch(Exception e){}
								} else {
									Toast.makeText(con,
											"Failed to post on Twitter",
											Toast.LENGTH_SHORT).show();
								}
							}
						});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
