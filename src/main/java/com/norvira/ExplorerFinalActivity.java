/*
 * Shows one business listing, chosen by the "SelectedBusinessId" intent extra, with its details,
 * favorite and itinerary state, features and images read from the local database, and an image
 * pager that swipes itself with dot indicators. The favorite and itinerary toggles send a GET
 * request to the server, and only a reply with status "1" flips the in-memory flag, updates the
 * local database and swaps the icon. Sharing opens a dialog whose text is posted to Facebook once
 * the session callback reports an open session, or to Twitter, possibly after a LoginActivity
 * round trip that returns with request code 1010. Static counters in AppConstant decide when an
 * interstitial ad loads and when a remove-ads prompt follows it. Lifecycle calls are forwarded to
 * UiLifecycleHelper, and onDestroy stops the swipe timer and any pending ad poll.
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
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.storage.PersistentUser;
import com.norvira.adapter.BusinessEventPagerAdapter;
import com.norvira.customview.CustomDurationViewPager;
import com.norvira.customview.OpenDialog;
import com.norvira.dbholder.BusinessTable;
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
import com.squareup.picasso.Picasso.LoadedFrom;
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

/**
 * The click listener interface serves only the search icon, which initUI registers; the public
 * handlers that take a View, such as backBtn, shareBtn and callBtn, are not attached anywhere in
 * this class's code.
 */
public class ExplorerFinalActivity extends Activity implements OnClickListener {

	LinearLayout explorerFinalIndicator;
	CustomDurationViewPager explorerFinalViewPager;
	Context con;
	/**
	 * Index of the next page the auto-swipe moves to. Update resets it to 0 once it equals the
	 * image count, and manual swipes do not change it.
	 */
	int currentPage = 0;
	ArrayList<ImageTable> menuImg;
	/**
	 * Replaced by a new Timer each time createSwipeTimer runs; it is cancelled when the user
	 * starts dragging and again in onDestroy.
	 */
	Timer swipeTimer;
	/**
	 * Posted through handler so that the page change runs on the thread that created handler, not
	 * on the Timer's own thread.
	 */
	Runnable Update;
	/**
	 * handler is created in initUI before the first timer starts. adHandler is set only in initAd,
	 * so it stays null on pages that show no ad, hence the null check in onDestroy.
	 */
	Handler handler, adHandler;
	BusyDialog busyDialog;
	ProgressDialog pd;
	ImageView imgFavBusiness, imgItnerary;
	TextView txtTotalFav;
	EditText explorerFnlEt;
	ImageView exploFnlSearch;
	/**
	 * Keeps the scroll-state listener from starting a second timer while one is already running.
	 */
	private boolean isTimerRunning;
	/**
	 * Loaded in initUI; its favorite flag, itinerary flag and favorite count are the in-memory
	 * state that the server replies toggle.
	 */
	BusinessTable currentBusiness;
	private InterstitialAd mInterstitialAd;
	/**
	 * Holds -1 when the extra is missing.
	 */
	int selectedBusinessId;
	/**
	 * Features fetched with the flag 1; an empty list makes InfoDialoge show a toast instead of a
	 * dialog.
	 */
	ArrayList<FeatureInfoTable> featureList;
	/**
	 * Shared by every dialog this screen opens. Each new dialog overwrites it, so a later
	 * dd.dismiss() closes whichever dialog was created last.
	 */
	Dialog dd;
	TextView explorerIsFeatuerTv, explorerDetails, explorerWeb, explorerFinalTitle;
	TextView explorerCountry, explorerAddress, explorerPhone, exploFnlName;
	ViewGroup rlTopPanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.explorer_final);
		con = this;
		// A new screen opens with its search bar closed, however the last one was left.
		AppConstant.explorerFinalIndex = 0;

		// google analytics track screen
		AnalyticsTracker.sendTrackData(this, R.string.analytics_explore_detail_page);

		// The callback field is initialized when the object is constructed, so it is already
		// non-null when it is handed to the helper here.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		TypefaceSetter ts = new TypefaceSetter(this, "fonts/Raleway-Regular.ttf");
		ts.setTypeface();

		isTimerRunning = false;
		// Defaults to -1 when the intent carries no such extra.
		selectedBusinessId = getIntent().getIntExtra("SelectedBusinessId", -1);
		featureList = DBHelper.getInstance(con).getFeatureInfoByBusinessId(selectedBusinessId, 1);
		// finish() only asks for the activity to close; onCreate keeps going and still runs initUI
		// and the ad counter below.
		if (selectedBusinessId < 0) {
			finish();
		}

		initUI();

		// show an interstitial ad on every fifth detail page opened
		AppConstant.openDetailCounter++;
		// The check runs after the increment, so a counter left at 4 becomes 5, is reset to 0 and
		// loads an ad; the next four opens raise it to 1 through 4 without an ad.
		if (AppConstant.openDetailCounter > 4) {
			AppConstant.openDetailCounter = 0;
			initAd();
		}
		// Any exception from building or sending this event, including a null currentBusiness, is
		// swallowed so that screen creation is not interrupted.
		try {

			AnalyticsTracker.sendTrackData(this, "Explore Business Detail", "Explore Business: "
					+ currentBusiness.getBusinessName());

		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	/**
	 * Creates a fresh InterstitialAd on each call, starts loading it and attaches the close
	 * listener before the polling begins.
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

				// This static counter survives across screens; when it passes 2, at the third
				// close, it resets and the remove-ads prompt appears 1000 ms later.
				AppConstant.addCloseCounter++;
				if (AppConstant.addCloseCounter > 2) {
					AppConstant.addCloseCounter = 0;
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
		// adHandler must be assigned before this call, because adLoad reschedules itself on it. It
		// polls every 5000 ms until the ad reports loaded, then shows it once and clears any
		// pending poll; onDestroy clears it too.
		adLoad.run();

	}

	// Shows the interstitial once it is loaded, otherwise checks again in 5 seconds
	Runnable adLoad = new Runnable() {

		@Override
		public void run() {
			// Once the ad is shown, removing callbacks drops any queued poll so it is shown only
			// once; while the ad is not loaded the runnable reposts itself, which keeps polling
			// until onDestroy removes it.
			if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
				adHandler.removeCallbacks(adLoad);
			} else {
				adHandler.postDelayed(adLoad, 5000);
			}
			System.out.println("Inside handler");
		}
	};

	/**
	 * Builds the remove-ads prompt in dd, replacing the reference to any earlier dialog. Cancel
	 * just dismisses it; the other button opens a store page and then dismisses.
	 */
	private void showRemoveAdPopup() {
		dd = new Dialog(con);
		dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dd.setContentView(R.layout.dialog_remove_ads);
		dd.show();

		Button btnRemoveAds = (Button) dd.findViewById(R.id.btnRemoveAds);
		Button btnCancel = (Button) dd.findViewById(R.id.btnCancel);

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dd.dismiss();
			}
		});

		btnRemoveAds.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tries the market: URI first; if no activity can handle it,
				// ActivityNotFoundException triggers the same page through an http URL. The
				// fallback call itself is not guarded.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.norvira.paid")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=com.norvira.paid")));
				}

				dd.dismiss();
			}
		});

	}

	/**
	 * Finds the views, then loads currentBusiness and fills them, so every use of currentBusiness
	 * below depends on that database lookup. Also sets up the image pager, its dot indicator, the
	 * drag listener and the auto-swipe timer.
	 */
	private void initUI() {
		explorerIsFeatuerTv = (TextView) findViewById(R.id.explorerIsFeatuerTv);
		explorerDetails = (TextView) findViewById(R.id.explorerDetails);
		explorerWeb = (TextView) findViewById(R.id.explorerWeb);
		explorerFinalTitle = (TextView) findViewById(R.id.explorerFinalTitle);

		explorerCountry = (TextView) findViewById(R.id.explorerCountry);
		explorerAddress = (TextView) findViewById(R.id.explorerAddress);
		explorerPhone = (TextView) findViewById(R.id.explorerPhone);
		exploFnlName = (TextView) findViewById(R.id.exploFnlName);
		exploFnlSearch = (ImageView) findViewById(R.id.exploFnlSearch);
		explorerFnlEt = (EditText) findViewById(R.id.explorerFnlEt);

		imgItnerary = (ImageView) findViewById(R.id.imgItnerary);
		imgFavBusiness = (ImageView) findViewById(R.id.imgFavBusiness);
		txtTotalFav = (TextView) findViewById(R.id.txtTotalFav);
		rlTopPanel = (ViewGroup) findViewById(R.id.rlTopPanel);

		exploFnlSearch.setOnClickListener(this);
		currentBusiness = DBHelper.getInstance(con).getExploreBusinessById(selectedBusinessId);

		// The favorite and itinerary flags are refreshed from the local tables only for a
		// logged-in user; otherwise they keep whatever the business lookup set.
		if (PersistentUser.isLogged(con)) {
			if (DBHelper.getInstance(con).isMyFavorite(currentBusiness.getId(), 1)) {
				currentBusiness.setMyFav(true);
			} else {
				currentBusiness.setMyFav(false);
			}

			if (DBHelper.getInstance(con).isMyItinerary(currentBusiness.getId(), 1)) {
				currentBusiness.setItinerary(true);
			} else {
				currentBusiness.setItinerary(false);
			}
		}

		explorerIsFeatuerTv.setText(AppConstant.explorerCategoryName);
		explorerAddress.setText(currentBusiness.getAddress());
		explorerPhone.setText(currentBusiness.getPhone());
		String wbadr = currentBusiness.getWebUrl();
		if (wbadr.startsWith("http://")) {
			wbadr = wbadr.replace("http://", "").trim();
		} else if (wbadr.startsWith("https://")) {
			wbadr = wbadr.replace("https://", "").trim();
		}

		explorerWeb.setText(wbadr);
		explorerWeb.setLinkTextColor(getResources().getColor(R.color.explorerColor));
		explorerDetails.setText(currentBusiness.getDescription());
		exploFnlName.setText(AppConstant.explorerCategoryName);
		explorerFinalTitle.setText(currentBusiness.getBusinessName());
		// An empty city hides the view, but the empty text is still set on it.
		if (TextUtils.isEmpty(currentBusiness.getCity())) {
			explorerCountry.setVisibility(View.GONE);
		}
		explorerCountry.setText(currentBusiness.getCity());
		// Appending "" turns the count into a String, because setText with a bare int would treat
		// the number as a string resource id.
		txtTotalFav.setText(currentBusiness.getTotalFavorite() + "");

		if (currentBusiness.isMyFav()) {
			imgFavBusiness.setImageResource(R.drawable.love_icon_red);
		} else {
			imgFavBusiness.setImageResource(R.drawable.love_icon_gray);
		}

		if (currentBusiness.isItinerary()) {
			imgItnerary.setImageResource(R.drawable.itinerary_sel);
		} else {
			imgItnerary.setImageResource(R.drawable.explor_p_chart);
		}

		explorerFinalIndicator = (LinearLayout) findViewById(R.id.explorerFinalIndicator);
		rlTopPanel.setVisibility(View.VISIBLE);
		explorerDetails.setVisibility(View.VISIBLE);
		explorerFinalViewPager = (CustomDurationViewPager) findViewById(R.id.explorerFinalViewPager);
		explorerFinalViewPager.setScrollDurationFactor(6);

		menuImg = DBHelper.getInstance(con).getExploreBusinessImageList(selectedBusinessId);
		myPagerAdapter = new BusinessEventPagerAdapter(con, menuImg);
		explorerFinalViewPager.setAdapter(myPagerAdapter);
		// The page-change listener does not fire for the starting item, so the first set of dots
		// is drawn directly.
		explorerFinalViewPager.setCurrentItem(0);
		controlDots(0);
		explorerFinalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				controlDots(explorerFinalViewPager.getCurrentItem());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// stop auto swiping while the user drags, restart it afterwards
				if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
					isTimerRunning = false;
					// A cancelled java.util.Timer cannot schedule new tasks, which is why
					// restarting goes through createSwipeTimer and builds a new Timer.
					swipeTimer.cancel();
					System.out.println("ViewPager: Timer stop");

				} else {

					// Idle and settling states both reach here, so the flag keeps a timer from
					// starting on each of these transitions.
					if (isTimerRunning == false) {
						createSwipeTimer();
						System.out.println("ViewPager: Timer start");
						isTimerRunning = true;
					}
				}
			}
		});

		handler = new Handler();

		// Moves to currentPage and then increments it. With 3 images the ticks show pages 0, 1, 2,
		// and when currentPage reaches 3 it resets to 0. Because the pager already starts on page
		// 0, the first visible move comes on the second tick, about 8 seconds in. With no images
		// the size is 0, so every tick resets to 0 and sets page 0.
		Update = new Runnable() {
			public void run() {
				if (currentPage == menuImg.size()) {
					currentPage = 0;
				}
				explorerFinalViewPager.setCurrentItem(currentPage++, true);
			}
		};

		createSwipeTimer();
		isTimerRunning = true;
	}

	private void createSwipeTimer() {
		swipeTimer = new Timer();
		swipeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's background thread, so the page change is posted to
				// handler. The first run comes 4000 ms after scheduling and then every 4000 ms.
				handler.post(Update);
			}
		}, 4000, 4000);
	}

	// When click on backButton then finish this activity
	public void backBtn(View v) {
		finish();
	}

	// ============== Work with add/remove To/From MY FAV

	public void addRemoveFav(View v) {
		// The URL is picked from the current flag; the flag itself changes only after the server
		// confirms, in updateFavoriteToServer. A logged-out user gets only a toast.
		if (PersistentUser.isLogged(con)) {
			String url;
			if (currentBusiness.isMyFav()) {
				url = AllURL.getRemoveMyFavUrl(PersistentUser.getUserID(con), currentBusiness.getId() + "", "business");
			} else {
				url = AllURL.getAddToMyFavUrl(PersistentUser.getUserID(con), currentBusiness.getId() + "", "business");
			}
			updateFavorite(url);
		} else {
			Toast.makeText(con, "Please login to update favorite business", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Offline: toast only. With the Wi-Fi-only preference set, the request goes out only on Wi-Fi,
	 * and otherwise the warning dialog opens.
	 */
	private void updateFavorite(String url) {
		if (!NetInfo.isOnline(con)) {
			Toast.makeText(con, "No Internet connection, Please try again leter", Toast.LENGTH_SHORT).show();
		} else {
			if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
				if (NetInfo.isWIFI(con)) {
					updateFavoriteToServer(url);
				} else {
					OpenDialog.openWifiWarnignDialog(con);
				}
			} else {
				// Without that preference the request is sent on any connection, and the cellular
				// notice is shown after the request has started, only when the notify preference
				// is on.
				updateFavoriteToServer(url);
				if (!NetInfo.isWIFI(con) && SharedPreferencesHelper.getNotifyOnCellNetworkShare(con)) {
					Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG).show();
				}
			}
		}

	}

	private void updateFavoriteToServer(String url) {
		// Indeterminate and not cancelable (the last two arguments), so it stays up until one of
		// the response callbacks dismisses it. pd is shared with the itinerary update.
		pd = ProgressDialog.show(con, "Please wait", "Updating favorite", true, false);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] response) {

				if (pd != null) {
					pd.dismiss();
				}

				try {
					JSONObject json = new JSONObject(new String(response));
					// Any status other than "1" leaves the flag, the database and the icon
					// unchanged and shows no message.
					if (json.optString("status").contentEquals("1")) {
						// Adding to sql
						currentBusiness.setMyFav(!currentBusiness.isMyFav());
						// The flag was flipped just above, so this branches on the new state. For
						// example, a business that was not a favorite with a count of 12 becomes a
						// favorite, gets a local row, and its count goes to 13, which is then
						// saved and displayed.
						if (currentBusiness.isMyFav()) {
							DBHelper.getInstance(con).addToMyFavorite(currentBusiness.getId(),
									PersistentUser.getUserID(con), 1);
							imgFavBusiness.setImageResource(R.drawable.love_icon_red);

							currentBusiness.setTotalFavorite(currentBusiness.getTotalFavorite() + 1);
							Toast.makeText(con, "Successfully Favorited", Toast.LENGTH_SHORT).show();
						} else {
							DBHelper.getInstance(con).removeMyFavorite(currentBusiness.getId(), 1);
							imgFavBusiness.setImageResource(R.drawable.love_icon_gray);

							currentBusiness.setTotalFavorite(currentBusiness.getTotalFavorite() - 1);
							Toast.makeText(con, "Favorite Removed", Toast.LENGTH_SHORT).show();
						}

						// Saves the adjusted count locally for both branches so the list screens
						// read the same number.
						DBHelper.getInstance(con).updateFavoriteCount(currentBusiness.getId(),
								currentBusiness.getTotalFavorite(), 1);
						txtTotalFav.setText(currentBusiness.getTotalFavorite() + "");

					}
				} catch (JSONException e) {
					// A body that is not valid JSON lands here and shows the same failure toast as
					// a network failure.
					e.printStackTrace();
					Toast.makeText(con, "Failed to favorite", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(int arg0, org.apache.http.Header[] arg1, byte[] arg2, Throwable arg3) {
				if (pd != null) {
					pd.dismiss();
				}
				Toast.makeText(con, "Failed to favorite", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// ============ END

	public void infoBtn(View v) {
		InfoDialoge();
	}

	public void infoItinerary(View v) {
		itineraryDialoge();
	}

	// Start Work with Social Sharing

	public void shareBtn(View v) {
		openShareOption();
	}

	/**
	 * Opens the share dialog in dd with editable prefilled text. Each network button copies the
	 * current text into shareText before posting.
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

		// The prefill uses the business name loaded in initUI.
		edTxtShareText.setText("Just found " + currentBusiness.getBusinessName() + " on the "
				+ "#explorethebahamasapp");

		btnFb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// isShare and shareText are set first because the post happens later, in
				// onSessionStateChange, once the session reports itself opened.
				isShare = true;
				shareText = edTxtShareText.getText().toString();

				Session session = Session.getActiveSession();

				// An opened or closed session goes through openActiveSession with the login UI
				// allowed; both paths pass callback, which leads to onSessionStateChange.
				if (session.isOpened() || session.isClosed()) {
					Session.openActiveSession(ExplorerFinalActivity.this, true, callback);
				} else { // if the session state is not any of the two
							// states, open session with a new FB
							// session
							// with read permissions
					session.openForRead(new Session.OpenRequest(ExplorerFinalActivity.this).setPermissions(
							Arrays.asList("email")).setCallback(callback));
				}
			}
		});
		btnTw.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is captured at click time; after a Twitter login round trip,
				// publishStoryTw still reads this value.
				shareText = edTxtShareText.getText().toString();
				publishStoryByTw();

			}
		});

		btnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dd.dismiss();
			}
		});
	}

	/**
	 * An empty or null number only shows a toast.
	 */
	public void callBtn(View v) {
		String number = currentBusiness.getPhone();
		if (TextUtils.isEmpty(number)) {
			Toast.makeText(con, "No phone number is available for this listing", Toast.LENGTH_SHORT).show();
		} else {
			try {

				// ACTION_CALL dials directly; any exception from starting it, such as a missing
				// handler or permission, ends in the failure toast below.
				String uri = "tel:" + number;
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
				startActivity(callIntent);

			} catch (Exception e) {
				// Uses the application context for the toast, unlike the rest of the class, which
				// uses con.
				String message = "Your call has failed...";
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(getApplicationContext(), message, duration);
				toast.show();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Applies the same network gating as the favorite and itinerary updates. The catch below
	 * silently swallows failures from getDirection, such as an unparsable coordinate.
	 */
	public void directionBtn(View v) {
		if (!NetInfo.isOnline(con)) {
			Toast.makeText(con, "No Internet connection, Please try again", Toast.LENGTH_SHORT).show();
		} else {
			try {
				if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
					if (NetInfo.isWIFI(con)) {
						getDirection();
					} else {
						OpenDialog.openWifiWarnignDialog(con);
					}
				} else {
					// Here the cellular notice is shown before the direction screen is started.
					if (!NetInfo.isWIFI(con) && SharedPreferencesHelper.getNotifyOnCellNetworkShare(con)) {
						Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG).show();
					}
					getDirection();
				}
			} catch (Exception e) {
			}
		}
	}

	private void getDirection() {
		// Double.parseDouble throws NumberFormatException for text that is not a number and
		// NullPointerException for null; either ends in directionBtn's empty catch, so nothing
		// opens.
		double dLat = Double.parseDouble(currentBusiness.getLatitude());
		double dLng = Double.parseDouble(currentBusiness.getLongitude());
		Intent routIntent = new Intent(con, DirectionActivity.class);
		routIntent.putExtra("DestLat", dLat);
		routIntent.putExtra("DestLng", dLng);
		startActivity(routIntent);
	}

	/**
	 * Shows the feature list in a dialog, or a toast when the list is empty.
	 */
	public void InfoDialoge() {
		if (featureList.size() > 0) {
			dd = new Dialog(con);
			dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dd.setContentView(R.layout.dialog_info_pop_up);
			dd.show();

			LinearLayout infoClose = (LinearLayout) dd.findViewById(R.id.infoClose);
			ListView lstFeatureList = (ListView) dd.findViewById(R.id.lstFeatureList);

			// ArrayAdapter shows each item's toString() in the txtFeatureName view of each row.
			ArrayAdapter<FeatureInfoTable> featureAdapter = new ArrayAdapter<FeatureInfoTable>(con,
					R.layout.row_feature_list, R.id.txtFeatureName, featureList);
			lstFeatureList.setAdapter(featureAdapter);

			infoClose.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dd.dismiss();
				}
			});
		} else {
			Toast.makeText(con, R.string.no_info_msg, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The title and background of the confirm button follow the current itinerary flag: remove
	 * wording when the business is already on the itinerary, add wording otherwise.
	 */
	public void itineraryDialoge() {
		dd = new Dialog(con);
		dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dd.setContentView(R.layout.dialog_itineraray_add);
		dd.show();

		TextView txtItinneraryDialogTitle = (TextView) dd.findViewById(R.id.txtItinneraryDialogTitle);
		LinearLayout itineraryYes = (LinearLayout) dd.findViewById(R.id.itineraryYes);
		ImageView itineraryClose = (ImageView) dd.findViewById(R.id.itineraryClose);

		// The flag read here was set in initUI, or by the last successful server reply.
		if (currentBusiness.isItinerary()) {
			txtItinneraryDialogTitle.setText(R.string.remove_itinerary);
			itineraryYes.setBackgroundResource(R.drawable.coupon);
		} else {
			txtItinneraryDialogTitle.setText(R.string.addItinerary);
			itineraryYes.setBackgroundResource(R.drawable.share_close);
		}

		itineraryYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PersistentUser.isLogged(con)) {
					String url;
					if (currentBusiness.isItinerary()) {
						url = AllURL.getRemoveFromoMyItineraryUrl(PersistentUser.getUserID(con), currentBusiness
								.getId() + "", "business");
					} else {
						url = AllURL.getSaveToMyItineraryUrl(PersistentUser.getUserID(con), currentBusiness.getId()
								+ "", "business");
					}
					updateItineraryList(url);
				} else {
					Toast.makeText(con, "Please login to add to your Itinerary", Toast.LENGTH_SHORT).show();
				}
				// The dialog closes as soon as the request is sent or the login toast shows; the
				// result arrives later through toasts and the icon.
				dd.dismiss();
			}
		});

		itineraryClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dd.dismiss();
			}
		});
	}

	/**
	 * Applies the same offline, Wi-Fi-only and cellular-notice gating as updateFavorite.
	 */
	private void updateItineraryList(String url) {
		if (!NetInfo.isOnline(con)) {
			Toast.makeText(con, "No Internet connection, Please try again", Toast.LENGTH_SHORT).show();
		} else {
			if (SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
				if (NetInfo.isWIFI(con)) {
					updateItineraryListToServer(url);
				} else {
					OpenDialog.openWifiWarnignDialog(con);
				}
			} else {
				updateItineraryListToServer(url);
				if (!NetInfo.isWIFI(con) && SharedPreferencesHelper.getNotifyOnCellNetworkShare(con)) {
					Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG).show();
				}
			}
		}

	}

	/**
	 * Like updateFavoriteToServer, but it keeps no count, and it also shows a toast when the
	 * status is not "1".
	 */
	private void updateItineraryListToServer(String url) {
		pd = ProgressDialog.show(con, "Please wait", "Updating your Itinerary list", true, false);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] response) {
				if (pd != null) {
					pd.dismiss();
				}

				try {
					JSONObject json = new JSONObject(new String(response));
					// The flag is flipped before the branch, so the branch acts on the new state:
					// adding a local itinerary row and using the selected icon, or removing the
					// row and using the default icon.
					if (json.optString("status").equals("1")) {
						currentBusiness.setItinerary(!currentBusiness.isItinerary());
						if (currentBusiness.isItinerary()) {
							DBHelper.getInstance(con).addToMyItinerary(currentBusiness.getId(),
									PersistentUser.getUserID(con), 1);
							Toast.makeText(con, "Listing Added!", Toast.LENGTH_SHORT).show();
							imgItnerary.setImageResource(R.drawable.itinerary_sel);
						} else {
							DBHelper.getInstance(con).removeFromItinerary(currentBusiness.getId(), 1);
							Toast.makeText(con, "Listing Removed", Toast.LENGTH_SHORT).show();
							imgItnerary.setImageResource(R.drawable.explor_p_chart);
						}
					} else {
						Toast.makeText(con, "Failed to update Itinerary list", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(con, "Failed to update Itinerary list", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(int arg0, org.apache.http.Header[] arg1, byte[] arg2, Throwable arg3) {
				if (pd != null) {
					pd.dismiss();
				}
				Toast.makeText(con, "Failed to update Itinerary list", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Created in initUI over menuImg.
	 */
	private BusinessEventPagerAdapter myPagerAdapter;

	@Override
	public void onClick(View v) {
		// Setting the index to 1 marks the search bar as open, so the back key closes it instead
		// of finishing the screen.
		if (v.getId() == R.id.exploFnlSearch) {
			AppConstant.explorerFinalIndex = 1;
			explorerFnlEt.setVisibility(View.VISIBLE);
			exploFnlName.setVisibility(View.GONE);
			exploFnlSearch.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds every dot on each call. With 3 images and page 1, it adds views with ids 1000, 1001
	 * and 1002, and only the middle one uses slide_dot. Margins are in pixels. The empty catch
	 * swallows failures such as a null image list.
	 */
	protected void controlDots(int newPageNumber) {
		try {
			explorerFinalIndicator.removeAllViews();
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(7, 2, 0, 2);
			ImageView[] dots = new ImageView[menuImg.size()];

			for (int i = 0; i < menuImg.size(); i++) {
				dots[i] = new ImageView(con);
				// Offsets each dot's id by 1000 from its page index.
				dots[i].setId(i + 1000);
				if (newPageNumber == i) {
					dots[i].setBackgroundResource(R.drawable.slide_dot);
				} else {
					dots[i].setBackgroundResource(R.drawable.slide_dott);
				}

				dots[i].setLayoutParams(layoutParams);
				explorerFinalIndicator.addView(dots[i]);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed in both branches. With the search bar closed it finishes the
		// screen; with it open it only restores the title and the search icon.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AppConstant.explorerFinalIndex == 0) {
				finish();
			} else {

				// Resetting the index here means the next back press finishes the screen.
				AppConstant.explorerFinalIndex = 0;
				exploFnlName.setVisibility(View.VISIBLE);
				explorerFnlEt.setVisibility(View.GONE);
				exploFnlSearch.setVisibility(View.VISIBLE);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// ======================

	private UiLifecycleHelper uiHelper;
	/**
	 * Set when the user taps the Facebook share button, so a session that opens for any other
	 * reason does not post.
	 */
	private boolean isShare = false;
	private final String TAG = "Facebook Share";
	/**
	 * Holds the text taken from the share dialog, read later by the Facebook and Twitter posting
	 * code.
	 */
	String shareText = "";

	/**
	 * Publishing happens only when the state is opened and a share is pending; a closed state is
	 * only logged.
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			if (isShare) {
				publishStoryByFb(currentBusiness.getWebUrl());

			}
		} else if (state.isClosed()) {
			Log.e(TAG, "Logged out...");
		}
	}

	/**
	 * UiLifecycleHelper and both session-opening calls use this same callback.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	/**
	 * The result is forwarded to the helper first so that Facebook login and permission results
	 * reach the session.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);

		// 1010 is the request code publishStoryByTw uses for LoginActivity. The post goes ahead
		// only if the Twitter flag is still set and LoginActivity reports no error.
		if (resultCode == Activity.RESULT_OK && requestCode == 1010) {
			if (SharedPreferencesHelper.getTwitterFlag(con) && !LoginActivity.isError(con)) {
				publishStoryTw();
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
		if (swipeTimer != null) swipeTimer.cancel();
		// Removes any queued adLoad so that polling stops once the screen is gone.
		if (adHandler != null)
			adHandler.removeCallbacks(adLoad);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	/**
	 * Does nothing without an active session. Missing publish permissions trigger a permission
	 * request instead of a post; the post itself goes out in an AsyncTask with a busy dialog that
	 * the response callback dismisses.
	 */
	private void publishStoryByFb(String businessUrl) {
		Session session = Session.getActiveSession();

		if (session != null) {

			// Check for publish permissions
			List<String> permissions = session.getPermissions();
			// After a permission request, isShare stays true so that the next opened-state
			// callback re-enters this method and posts.
			if (!isSubsetOf(AppConstant.PERMISSIONS, permissions)) {
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this,
						AppConstant.PERMISSIONS);
				session.requestNewPublishPermissions(newPermissionsRequest);
				isShare = true;
			} else {
				// Cleared before posting so that later session state changes do not post the same
				// story again.
				isShare = false;
				Bundle postParams = new Bundle();

				postParams.putString("message", shareText);

				// When there is at least one image, the first image's URL is sent along with the
				// message, and the request below goes to the photos edge; otherwise only the
				// message goes to the feed.
				if (menuImg != null && menuImg.size() > 0) {
					String imageUrl = AppConstant.imageBaseUrl + menuImg.get(0).getImageUrl();
					postParams.putString("url", imageUrl);
				}
				busyDialog = new BusyDialog(con, true, "Sharing listing...");
				busyDialog.show();

				Request.Callback callback = new Request.Callback() {

					@Override
					public void onCompleted(Response response) {
						if (busyDialog != null) {
							busyDialog.dismis();
						}

						// With no graph object, only an error, if one exists, is shown. Otherwise
						// a non-empty "id" in the response confirms the post, and any error
						// present is still shown.
						GraphObject graphObj = response.getGraphObject();
						if (graphObj == null) {
							FacebookRequestError error = response.getError();
							if (error != null) {
								Toast.makeText(con.getApplicationContext(), error.getErrorMessage(),
										Toast.LENGTH_SHORT).show();
							}
						} else {

							JSONObject innerJSONObject = response.getGraphObject().getInnerJSONObject();
							try {
								String postId = innerJSONObject.getString("id");
								if (postId != null && postId.length() > 0) {
									Toast.makeText(con, "Successfully posted on facebook", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								Log.i(TAG, "JSON error " + e.getMessage());
							}
							FacebookRequestError error = response.getError();
							if (error != null) {
								Toast.makeText(con.getApplicationContext(), error.getErrorMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}

					}
				};

				// post as a photo when the listing has an image, otherwise as a feed message
				Request request;
				if (menuImg != null && menuImg.size() > 0) {
					request = new Request(session, "me/photos", postParams, HttpMethod.POST, callback);
				} else {
					request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);
				}

				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();

			}
		}

	}

	/**
	 * Returns true for an empty subset. For subset [a, b] and superset [a], the check fails at b
	 * and returns false.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	// ---------------Tw

	private void publishStoryByTw() {
		// When no Twitter login is active, the flag is saved and LoginActivity starts with request
		// code 1010; onActivityResult then calls publishStoryTw when the login succeeds.
		if (LoginActivity.isActive(con)) {
			publishStoryTw();
		} else {
			SharedPreferencesHelper.setTwitterFlag(con, true);
			startActivityForResult(new Intent(con, LoginActivity.class), 1010);
		}
	}

	/**
	 * Posts shareText to Twitter, with the first listing image when there is one, behind a busy
	 * dialog that each outcome dismisses.
	 */
	private void publishStoryTw() {
		// The flag is cleared first so that a later 1010 result cannot trigger a second post.
		SharedPreferencesHelper.setTwitterFlag(con, false);

		try {
			busyDialog = new BusyDialog(con, true, "Sharing listing...");
			busyDialog.show();

			// With images, the first one is downloaded with Picasso, bypassing its memory cache,
			// and saved to the device so that its path can be passed to the image-posting helper.
			if (menuImg != null && menuImg.size() > 0) {
				String imageUrl = AppConstant.imageBaseUrl + menuImg.get(0).getImageUrl();

				Picasso.with(con).load(imageUrl).skipMemoryCache().into(new Target() {

					@Override
					public void onPrepareLoad(Drawable arg0) {
					}

					@Override
					public void onBitmapLoaded(Bitmap bitmap, LoadedFrom arg1) {

						// loading callback of Picaso image load library, in this method we
						// will get loaded bitmap of file which we will share on Twitter

						String saveImagePath = AppConstant.saveBitmapToDevice(con, bitmap);

						// The busy dialog stays up until this helper reports back; on success, the
						// dialog currently held in dd is also dismissed.
						HelperMethods.postToTwitterWithImage(con, ExplorerFinalActivity.this, saveImagePath,
								shareText, new HelperMethods.TwitterCallback() {
									@Override
									public void onFinsihed(Boolean success) {
										if (busyDialog != null) {
											busyDialog.dismis();
										}

										if (success) {
											Toast.makeText(con, "Successfully posted on Twitter", Toast.LENGTH_SHORT)
													.show();
											// Any exception from dismissing dd is ignored.
											try {
												dd.dismiss();
											} catch (Exception e) {
											}
										} else {
											Toast.makeText(con, "Failed to post on Twitter", Toast.LENGTH_SHORT)
													.show();
										}
									}
								});
					}

					@Override
					public void onBitmapFailed(Drawable arg0) {

						Toast.makeText(con, "Failed to post on Twitter", Toast.LENGTH_SHORT).show();
						if (busyDialog != null) {
							busyDialog.dismis();
						}
					}
				});

			} else {
				// Without images, the text is posted alone, with the same handling of the busy
				// dialog, the toasts and dd.
				HelperMethods.postToTwitter(con, this, shareText, new HelperMethods.TwitterCallback() {
					@Override
					public void onFinsihed(Boolean success) {
						if (busyDialog != null) {
							busyDialog.dismis();
						}
						if (success) {
							Toast.makeText(con, "Successfully posted on Twitter", Toast.LENGTH_SHORT).show();
							try {
								dd.dismiss();
							} catch (Exception e) {
							}
						} else {
							Toast.makeText(con, "Failed to post on Twitter", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		} catch (Exception ex) {
			// An exception thrown while setting up the post only logs its stack trace; the busy
			// dialog may already be showing at that point.
			ex.printStackTrace();
		}
	}

}
