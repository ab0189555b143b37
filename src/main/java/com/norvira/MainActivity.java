/*
 * Runs the home screen: a header with search, an image slider that advances on its own and is fed
 * from the local database, a sliding side menu that opens the other screens, and social sign-in
 * through Facebook or a Twitter login screen. Both sign-in paths lead to loginFromServer: the
 * Facebook session callback calls it, and so does the Twitter activity result. loginFromServer
 * stores the user, then fetches a profile picture and loads the user's itineraries, coupons and
 * favorites into the database. The fields isExpanded, isLoggedinPresse and busyNow, together with
 * shared AppConstant values, carry state between these callbacks. UiLifecycleHelper receives every
 * lifecycle call so the Facebook session keeps working.
 */
package com.norvira;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.zenbetra.utils.display.KeyBoardManager;
import com.zenbetra.utils.encryption.KeyHashManager;
import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.notification.AlertMessage;
import com.zenbetra.utils.storage.PersistentUser;
import com.norvira.adapter.MainPagerAdapter;
import com.norvira.customview.CustomDurationViewPager;
import com.norvira.customview.MyToast;
import com.norvira.customview.OpenDialog;
import com.norvira.dbholder.DBHelper;
import com.norvira.dbholder.ImageTable;
import com.norvira.dbholder.UserTable;
import com.norvira.holder.AllMenuImgInfo;
import com.norvira.holder.AllMenuInfo;
import com.norvira.model.AllUserDataResp;
import com.norvira.model.FacebookProfilePicDataResp;
import com.norvira.model.MenuImgInfo;
import com.norvira.model.MenuInfo;
import com.norvira.model.UserLoginResp;
import com.norvira.parser.MenuParser;
import com.norvira.utils.AllURL;
import com.norvira.utils.AnalyticsTracker;
import com.norvira.utils.AppConstant;
import com.norvira.utils.BusyDialog;
import com.norvira.utils.SharedPreferencesHelper;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.miruvod.Menu.CollapseAnimation;
import com.miruvod.Menu.ExpandAnimation;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONException;

public class MainActivity extends Activity implements OnClickListener {
	/**
	 * Request code used to start the Twitter login screen; onActivityResult checks for it before
	 * it starts the server login.
	 */
	private static final int TWITTER_REQ_CODE = 9002;
	Context con;
	CustomDurationViewPager MainViewPager;
	LinearLayout indicator;
	RelativeLayout editTxtLayout, mainTop;
	TextView eatTxt,shopTxt,stayTxt,playTxt,eventTxt,exploreTxt;
	LinearLayout logoutLayout;
	TextView profileName;
	ImageView profileImg, profileCustomImg;
	
	/**
	 * Sign-in dialog built by signInDialoge and kept so a successful server login can dismiss it;
	 * it stays null until the dialog is first opened.
	 */
	Dialog dd;
	Activity newActivity;
	ImageView mainAppIcon, mainSearch, searchGoneBtn;
	EditText mainEt;
	boolean isActionWork = false;
	/**
	 * A new adapter is built from the database image list on every resume; getMenuData attaches
	 * this same instance again instead of creating one.
	 */
	public MainPagerAdapter myPagerAdapter = null;
	int currentPage = 0;
	FrameLayout.LayoutParams menuPanelParameters, slidingPanelParameters;
	LinearLayout.LayoutParams headerPanelParameters, listViewParameters;
	private DisplayMetrics metrics;
	/**
	 * Half the screen width in pixels, set in initUI, used as the menu panel's width and as the
	 * distance for the expand and collapse animations; on a 1080-pixel-wide screen it is 540.
	 */
	private int panelWidth;
	/**
	 * True while the side menu is open; every menu button checks it first, so a tap on a category
	 * while the menu is open only collapses the panel.
	 */
	private boolean isExpanded;
	LinearLayout menuPanel, slidingPanel;
	/**
	 * Last trimmed search text; when it is empty, no search screen is started.
	 */
	String editTxtString = "";
	/**
	 * Slide images read from the database; while it is null or empty, the timer's Update does
	 * nothing and controlDots leaves the indicator empty.
	 */
	ArrayList<ImageTable> imageList = null;
	/**
	 * Facebook login 
	 * */
	
	private static final String TAG = "FB LOGIN Activity";
	
	Handler handler;//for image slide
	Runnable Update;//for image slide
	Timer swipeTimer;//for image slide
	/**
	 * Tracks whether swipeTimer is scheduled, so the page listener creates a new Timer only once
	 * after a drag ends, not on every later state change.
	 */
	private boolean isTimerRunning;
	private UiLifecycleHelper uiHelper;
	/**
	 * Menu image list taken from AllMenuImgInfo after a menu load succeeds with status "1".
	 */
	Vector<MenuImgInfo> menuImg;
	/**
	 * Parsed reply of the Graph /me/picture request; its data URL is saved as the user's profile
	 * image.
	 */
	FacebookProfilePicDataResp facebookProPicData;
	/** for facebook login */

	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};
	
	/**
	 * Busy dialog for the current login step; a new one replaces it at each step, and each network
	 * callback dismisses whichever dialog it holds at that moment.
	 */
	private BusyDialog busyNow;
	/**
	 * Set by either sign-in button and cleared when the server login finishes, fails or gets an
	 * empty body; onSessionStateChange starts a Facebook login only while it is true, so a session
	 * restored on its own does not log in again.
	 */
	boolean isLoggedinPresse = false;//tell actually user just logged in by himself or not
	/**
	 * on create method
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window feature requests
		// once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		AnalyticsTracker.sendTrackData(this, R.string.analytics_main_activity);
		con = this;
		newActivity = this;
		isTimerRunning = false;
		// initUI must run before the login branch below, because that branch uses profileName,
		// profileCustomImg and logoutLayout.
		initUI();
		uiHelper = new UiLifecycleHelper(this, callback);
		// Passing the saved state lets the helper restore a Facebook session that was open before
		// the activity was recreated.
		uiHelper.onCreate(savedInstanceState);
		
		// A returning user gets the greeting, the saved profile picture and the logout row from
		// stored data, with no server call.
		if(PersistentUser.isLogged(con)){
			profileName.setText("HELLO, " + PersistentUser.getUserName(con));
			
			 //load user pro pic when he logged in before and now open app again
			try {
            	profileCustomImg.setVisibility(View.VISIBLE);
                // Loads the URL saved at the last login; if starting the load throws, the error is
                // caught so the greeting still shows, and the default icon below is hidden in
                // either case.
                Picasso.with(con).load(SharedPreferencesHelper.getUserProfileImage(con)).into(profileCustomImg);
			} catch (Exception e1) {
			}
			profileImg.setVisibility(View.GONE);
			Log.e("Twitter UserName", ":"+PersistentUser.getUserName(con));
			logoutLayout.setVisibility(View.VISIBLE);
		}else{
			logoutLayout.setVisibility(View.GONE);
		}
		//	for showing message for cell network while opening this page
		showMsgForNet();
		// The splash screen sets this flag on every sixth counted launch
		if(SharedPreferencesHelper.getAppRaterShow(con))
			AppConstant.showRateDialog(con);
	}
	
	/**
	 * Reads the slide images from the database again, puts in a new adapter and resets the page
	 * and the dots to the first image; if the database returns null, the old adapter and page are
	 * kept.
	 */
	private void updateHomeImageSlide() {
		imageList = DBHelper.getInstance(con).getSlideImageList();
		if(imageList != null) {
			myPagerAdapter = new MainPagerAdapter(con, imageList);
			MainViewPager.setAdapter(myPagerAdapter);
			controlDots(0);
			MainViewPager.setCurrentItem(0);
		}
	}
	
	/**
	 * Warns only when online and not on Wi-Fi. If the Wi-Fi-only update setting is on, it opens
	 * the warning dialog; if not, it shows a short toast when the cell-network notice setting is
	 * on. Offline or on Wi-Fi it shows nothing.
	 */
	private void showMsgForNet() {
		if (NetInfo.isOnline(con)){  
			if(SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
				if (!NetInfo.isWIFI(con)){
					OpenDialog.openWifiWarnignDialog(con);
				} 
			} else {
				if (!NetInfo.isWIFI(con) && SharedPreferencesHelper.getNotifyOnCellNetworkShare(con))
					MyToast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Clears every trace of the login in order: the stored Facebook id, the Facebook session
	 * token, the stored user data and the Twitter login kept by LoginActivity. It then puts the
	 * header back in its signed-out state. Because the token is cleared, the next Facebook tap has
	 * no cached token to reopen.
	 */
	public void logoutBtn(View v) {
		SharedPreferencesHelper.setFacebookId(con, "");
		Session session = Session.getActiveSession();
		if(session != null){
			session.closeAndClearTokenInformation();
		}
		PersistentUser.resetAllData(con);
		PersistentUser.logOut(con);
		profileName.setText("SIGN IN");
		logoutLayout.setVisibility(View.GONE);
		profileCustomImg.setVisibility(View.GONE);
		profileCustomImg.setImageResource(R.drawable.ic_launcher);
		profileImg.setVisibility(View.VISIBLE);
		LoginActivity.logOutOfTwitter(con);
		AlertMessage.showMessage(con, "Status", "Logout Successful");
	}
	
	
	/**
	 * Fetches the itineraries, coupons and favorite businesses of the stored user id in one
	 * request and writes each list to its table. It dismisses the busy dialog that loginFromServer
	 * shows just before calling it, on success and on failure; a reply whose status is not "1"
	 * changes nothing.
	 */
	private void loadingUserDataCombine() {
		String url = AllURL.getAllUserDataUrl(PersistentUser.getUserID(con));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] response) {
				if (busyNow != null) {
					busyNow.dismis();
				}
				Gson g = new Gson();
				AllUserDataResp userData = new AllUserDataResp();
				// Gson returns null for an empty body, which the null check below handles; a body
				// that is not valid JSON makes fromJson throw inside this callback.
				userData = g.fromJson(new String(response), AllUserDataResp.class);
				if (userData != null && userData.getStatus().equals("1")) {
					DBHelper.getInstance(con).addItineraryListToTable(userData.getItineraryList());
					DBHelper.getInstance(con).addMyCouponToTable(userData.getUserCouponList());
					DBHelper.getInstance(con).addMyFavoriteBusinesToTable(userData.getUserFavoriteBusinessList());
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				if (busyNow != null) {
					busyNow.dismis();
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reads the slide list again on every resume, so images added while another screen was in
		// front show up here.
		updateHomeImageSlide();
		uiHelper.onResume();

		// Menu items that open a screen with a slide-in set animationCheck to "1", and the reverse
		// slide is played on return; the category buttons set it to an empty string, which skips
		// the slide.
		if (!AppConstant.animationCheck.equalsIgnoreCase("")) {
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
		Log.e("User id", "<<<" + PersistentUser.getUserID(con));
		
		//for notification
		if(SharedPreferencesHelper.isFromNotification(con)) {
			// Opens the detail screen for the notification's object type: 1 opens
			// ShopDetailsActivity, 2 EventDetailsActivity, 4 AlertActivity and 5
			// ExplorerDetailsActivity. Any other type opens nothing.
			if (SharedPreferencesHelper.getObjectType(con) == 1) {
				Intent intent = new Intent(con, ShopDetailsActivity.class);
				startActivity(intent);
			} else if (SharedPreferencesHelper.getObjectType(con) == 2) {
				Intent intent = new Intent(con, EventDetailsActivity.class);
				startActivity(intent);
			} else if (SharedPreferencesHelper.getObjectType(con) == 4) {
				Intent intent = new Intent(con, AlertActivity.class);
				startActivity(intent);
			} else if (SharedPreferencesHelper.getObjectType(con) == 5) {
				Intent intent = new Intent(con, ExplorerDetailsActivity.class);
				startActivity(intent);
			}
		}
		// Cleared on every resume, so a notification opens its screen only once, even when no
		// branch above matched.
		SharedPreferencesHelper.setFromNotification(con, false);
	}
	
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The Twitter login screen returns here; the server login starts only on RESULT_OK while
		// isTwitterLogin is set, and it uses the id that flow stored in AppConstant.SAVED_USER_ID.
		if (requestCode == TWITTER_REQ_CODE && resultCode == Activity.RESULT_OK) {
			if(AppConstant.isTwitterLogin) {
				loginFromServer(AppConstant.SAVED_USER_ID+"", "twitter");
			}
		}
		
		// Passed on for every request code, so the Facebook helper receives the result of its own
		// login activity.
		uiHelper.onActivityResult(requestCode, resultCode, data);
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
		// Stops the slide timer so its thread stops posting page changes after the screen is
		// destroyed.
		if (swipeTimer != null) swipeTimer.cancel();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	/**
	 * Starts a Facebook login only when the session is open, no user is stored and a login button
	 * was pressed; any other opened session, such as one restored at startup, is only logged. It
	 * asks the Graph API for the user, stores the first name and Facebook id, and passes the id to
	 * loginFromServer.
	 */
	private void onSessionStateChange(final Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			if(!PersistentUser.isLogged(con)) {//when normal flow login
				if(isLoggedinPresse) {
					
					busyNow = new BusyDialog(con, true, "Getting data from facebook...", false);
					busyNow.show();
					
					// make request to the /me API
					Request.newMeRequest(session, new Request.GraphUserCallback() {
					  @Override
					  public void onCompleted(GraphUser user, Response response) {
						  	if (busyNow != null) {
						  		busyNow.dismis();
							}
						  if (user != null) {
							  try {
								   String userSocialId = user.getId();
								   String firstName = user.getFirstName();
								   // The first name is kept in AppConstant because loginFromServer
								   // reads SAVED_USER_NAME to build the login URL and to store the
								   // user.
								   AppConstant.SAVED_USER_NAME = firstName;
								   Log.e("userSocialId", ":"+userSocialId);
								   SharedPreferencesHelper.setFacebookId(con, userSocialId);
								   loginFromServer(userSocialId, "facebook");
							  } catch (Exception e) {
							  }
						  }
					  }
					}).executeAsync();
					// executeAsync returns at once, so this line is logged before the /me reply
					// arrives.
					Log.e(TAG, "Logged in...");
				}
			}
		} else if (state.isClosed()) {
			Log.e(TAG, "Logged out...");
		}
	}
	
	/**
	 * Requests the profile picture of the active Facebook session at 200 by 200 with redirect
	 * turned off, so the Graph API answers with JSON holding the image URL rather than the image
	 * itself. The URL is saved as the profile image and loaded into the header. It is called only
	 * after a Facebook server login succeeds.
	 */
	protected void loadAsyncTask() {
		 Session session = Session.getActiveSession();
		 Bundle params = new Bundle();
		    params.putBoolean("redirect", false);
		    params.putString("height", "200");
		    params.putString("type", "normal");
		    params.putString("width", "200");
		    
		    Request request = new Request(session, "/me/picture", params, HttpMethod.GET, new Request.Callback() {
		        public void onCompleted(Response response) {
		        	Log.e("Facebook response", ":"+response.toString());
					Gson g = new Gson();
					facebookProPicData = g.fromJson(response.getRawResponse(), FacebookProfilePicDataResp.class);
					// a failed request has no raw response, so there is no picture to show
					if (facebookProPicData == null)
						return;
					System.out.println("Facebook profile pic url: "
							+ facebookProPicData.getData().getUrl());
					SharedPreferencesHelper.setUserProfileImage(con, facebookProPicData.getData().getUrl());
					try {
						profileCustomImg.setVisibility(View.VISIBLE);
						Picasso.with(con).load(SharedPreferencesHelper.getUserProfileImage(con)).into(profileCustomImg);
					} catch (Exception e1) {
					}
					profileImg.setVisibility(View.GONE);
		        }
		    });
		    request.executeAsync();
	}
	
	/**
	 * server method for user login
	 * */
	private void loginFromServer(String userSocialId, final String loginType) {
		// Shows a busy dialog kept in busyNow that both callbacks dismiss; the social id, the name
		// in SAVED_USER_NAME and the login type ("facebook" or "twitter") all go into the login
		// URL.
		busyNow = new BusyDialog(con, true, "Login...", false);
		busyNow.show();
		String url = AllURL.getSocialLoginUrl(userSocialId, AppConstant.SAVED_USER_NAME, loginType);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int successCode, Header[] headers, byte[] response) {
				if (busyNow != null) {
					busyNow.dismis();
				}
				
				Gson g = new Gson();
				UserLoginResp loginResp = new UserLoginResp();
				loginResp = g.fromJson(new String(response), UserLoginResp.class);
				// an empty body fails as onFailure does
				if (loginResp == null) {
					Toast.makeText(con, "Login failed", Toast.LENGTH_SHORT).show();
					isLoggedinPresse = false;
					return;
				}
				// Status "1" means the server accepted the login. The user id and name are then
				// stored, the user row is written, the dialog is closed, the profile picture is
				// loaded according to the login type and the user's data is fetched. Any other
				// status clears the stored login and shows the server's message.
				if(loginResp.getStatus().equals("1")) {
					Toast.makeText(con, "Login successful", Toast.LENGTH_SHORT).show();
					PersistentUser.setLogin(con);
					PersistentUser.setUserID(con, loginResp.getUserId());
					PersistentUser.setUserName(con, AppConstant.SAVED_USER_NAME);
					
					//store user into database
						UserTable userTable = new UserTable();
						// parseInt needs a plain decimal id; for "42" the row id is 42, and a
						// value that is not a number throws NumberFormatException.
						userTable.setId(Integer.parseInt(loginResp.getUserId()));
						userTable.setUserFullName(AppConstant.SAVED_USER_NAME);
						userTable.setUserSocialId(userSocialId);
						// Cleared here so a later activity result does not start a second Twitter
						// login.
						AppConstant.isTwitterLogin = false;
						// Any login type other than "facebook" is stored as the Twitter type.
						if (loginType.equals("facebook")) {
							userTable.setSocialMediaType(UserTable.SOCIAL_TYPE_FACEBOOK);
						} else {
							userTable.setSocialMediaType(UserTable.SOCIAL_TYPE_TWEETER);
						}
						DBHelper.getInstance(con).addUserToTable(userTable);
					
					profileName.setText("HELLO, " + PersistentUser.getUserName(con));
					logoutLayout.setVisibility(View.VISIBLE);
					// dd stays null until the sign-in dialog has been built, so this check
					// protects the dismiss.
					if (dd != null) {
						dd.dismiss();
					}
					
					if (loginType.equals("facebook")) {
						loadAsyncTask();
					} else {
						//set user profile pic for twitter 
						Log.e("Twitter image", AppConstant.USER_PROFILE_PIC_URL);
						SharedPreferencesHelper.setUserProfileImage(con, AppConstant.USER_PROFILE_PIC_URL);
						try {
							profileCustomImg.setVisibility(View.VISIBLE);
							Picasso.with(con).load(SharedPreferencesHelper.getUserProfileImage(con)).into(profileCustomImg);
						} catch (Exception e1) {
						}
						profileImg.setVisibility(View.GONE);
					}
					
					// busyNow now points to a new dialog; the login dialog was already dismissed
					// above, and loadingUserDataCombine dismisses this one.
					busyNow = new BusyDialog(con, true, "Loading users data", false);
					busyNow.show();
					loadingUserDataCombine();
					
				}else {
					PersistentUser.logOut(con);
					PersistentUser.resetAllData(con);
					Toast.makeText(con, "Login failed: "+loginResp.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// Cleared after either outcome, so a later session change cannot start another
				// login unless a button is pressed again.
				isLoggedinPresse = false;
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				if (busyNow != null) {
					busyNow.dismis();
				}
				Toast.makeText(con, "Login failed", Toast.LENGTH_SHORT).show();
				isLoggedinPresse = false;
				
			}
		});
	}

	/**
	 * init ui method 
	 * */
	private void initUI() {
		KeyHashManager.getKeyHash(con);
		profileCustomImg = (ImageView)findViewById(R.id.profileCustomImg);
		// The custom profile image starts hidden and shows the launcher icon; onCreate or a login
		// makes it visible once a picture URL is known.
		profileCustomImg.setVisibility(View.GONE);
		profileCustomImg.setImageResource(R.drawable.ic_launcher);
		logoutLayout = (LinearLayout)findViewById(R.id.logoutLayout);
		profileName = (TextView)findViewById(R.id.profileName);
		profileImg = (ImageView)findViewById(R.id.profileImg);
		editTxtLayout = (RelativeLayout) findViewById(R.id.editTxtLayout);
		exploreTxt = (TextView) findViewById(R.id.exploreTxt);
		eatTxt = (TextView) findViewById(R.id.eatTxt);
		shopTxt = (TextView) findViewById(R.id.txtTotalFav);
		stayTxt = (TextView) findViewById(R.id.stayTxt);
		playTxt = (TextView) findViewById(R.id.playTxt);
		eventTxt = (TextView) findViewById(R.id.eventTxt);
		mainTop = (RelativeLayout) findViewById(R.id.mainTop);
		mainAppIcon = (ImageView) findViewById(R.id.mainAppIcon);
		mainEt = (EditText) findViewById(R.id.mainEt);
		mainSearch = (ImageView) findViewById(R.id.mainSearch);
		mainSearch.setOnClickListener(this);		
		
		//from Pulldown menu
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The menu panel is half the screen width, for example 360 pixels on a 720-pixel screen,
		// while the sliding panel keeps the full screen width.
		panelWidth = (int) ((metrics.widthPixels) * 0.50);
		menuPanel = (LinearLayout) findViewById(R.id.menuPanel);
		menuPanelParameters = (FrameLayout.LayoutParams) menuPanel.getLayoutParams();
		menuPanelParameters.width = panelWidth;
		menuPanel.setLayoutParams(menuPanelParameters);
		slidingPanel = (LinearLayout) findViewById(R.id.slidingPanel);
		slidingPanelParameters = (FrameLayout.LayoutParams) slidingPanel.getLayoutParams();
		slidingPanelParameters.width = metrics.widthPixels;
		slidingPanel.setLayoutParams(slidingPanelParameters);
		
		// Handles the keyboard's search action: it trims the text, closes the search bar and the
		// keyboard, and opens SearchActivity with the keyword. Text made only of spaces trims to
		// empty and opens nothing. Other editor actions return false, so the default handling
		// runs.
		mainEt.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					editTxtString = mainEt.getText().toString().trim();
					Log.e("editTxtString", editTxtString);
					mainEt.setText("");;
					// mainIndex 0 marks the search bar as closed; onKeyDown reads it to decide
					// whether Back finishes the screen.
					AppConstant.mainIndex = 0;
					mainSearch.setVisibility(View.VISIBLE);
					mainAppIcon.setVisibility(View.VISIBLE);
					editTxtLayout.setVisibility(View.GONE);
					KeyBoardManager.closeKeyBoard(con, mainEt);

					if (!TextUtils.isEmpty(editTxtString)) {
						Intent i = new Intent(con, SearchActivity.class);
						i.putExtra("SearchKeyword", editTxtString);
						startActivity(i);

					}
					handled = true;
				}
				return handled;
			}
		});
		
		indicator = (LinearLayout)findViewById(R.id.mainIndicator);
		MainViewPager = (CustomDurationViewPager) findViewById(R.id.MainViewPager);
		MainViewPager.setScrollDurationFactor(6);
		MainViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
				// Redraws the dots for the page now shown, whether the user swiped to it or the
				// timer moved to it.
				controlDots(MainViewPager.getCurrentItem());
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				// A drag cancels the timer; the next state after it, settling or idle, schedules a
				// new timer once, guarded by isTimerRunning. A cancelled java.util.Timer cannot be
				// scheduled again, so createSwipeTimer always builds a new one.
				if(state == ViewPager.SCROLL_STATE_DRAGGING) {
					// user started dragging: stop the auto slide
					isTimerRunning = false;
					swipeTimer.cancel();
					System.out.println("ViewPager: Timer stop");
				} else {
					if(!isTimerRunning) {
						//restart timer
						createSwipeTimer();
						System.out.println("ViewPager: Timer start");
						isTimerRunning = true;
					}
				}
			}
		});
		
		
		// for ViewPager's swipe timer   
		handler = new Handler();
		// Moves the slider on by one page and wraps after the last one: with 5 images, page 4
		// becomes 5, which equals the size and resets to 0. It runs on the main thread through
		// handler, because views must not be changed from the Timer thread.
		Update = new Runnable() {
			public void run() {
				if (imageList != null && imageList.size() > 0) {
					int currentImg = MainViewPager.getCurrentItem();
					currentImg++;
					if (currentImg == imageList.size()) {
						currentImg = 0;
					}
					MainViewPager.setCurrentItem(currentImg, true);
				}
			}
		};
		
		// The first timer starts here, and isTimerRunning is set to match so the page listener
		// does not create a second one.
		createSwipeTimer();
		isTimerRunning = true;
	}
	
	/**
	 * Schedules a slide every 4000 ms after a first delay of 4000 ms. The TimerTask runs on the
	 * Timer's own thread, so it only posts Update to the handler created on the main thread. The
	 * swipeTimer field is overwritten, so the old timer must already be cancelled, as the drag
	 * branch does.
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
	
	
	// for getting Menu data
	protected void getMenuData(String url) {
		// Offline, it only shows the check-internet alert. Online, it fetches the menu JSON, lets
		// MenuParser fill AllMenuInfo and AllMenuImgInfo, and logs them. It then reads
		// AppConstant.status: on "1" it renames the category labels and attaches the pager adapter
		// again at the first page.
		if (!NetInfo.isOnline(con)) {
			AlertMessage.showMessage(con, getString(R.string.Status),
					getString(R.string.checkInternet));
		} else {
			@SuppressWarnings("deprecation")
			final BusyDialog busyNow = new BusyDialog(con, true, false);
			busyNow.show();
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] response) {
					if (busyNow != null) {
						busyNow.dismis();
					}
					try {
						Log.e("Response", "" + new String(response));
						// connect's return value only decides whether the log line is written; the
						// status check below runs either way.
						if(MenuParser.connect(con, new String(response))){
							Log.e("parse Complete", "");
						}
						
						for(MenuInfo mInfo:AllMenuInfo.getAllMenuInfo()){
							Log.e("Menu id", ""+mInfo.getMenuId());
							Log.e("Menu Name", ""+mInfo.getMenuName());
						}
						
						for(MenuImgInfo mInfo:AllMenuImgInfo.getAllMenuImgInfo()){
							Log.e("Image Content Id", ""+mInfo.getImgIcontentId());
							Log.e("Image Id", ""+mInfo.getRandomImgId());
							Log.e("Image Url", ""+mInfo.getRandomImgUrl());
						}
						if(AppConstant.status.equalsIgnoreCase("1")){
							setMenuData();
							menuImg = AllMenuImgInfo.getAllMenuImgInfo();
							controlDots(0);
							MainViewPager.setAdapter(myPagerAdapter);
							MainViewPager.setCurrentItem(0,true);
						} else {
							AlertMessage.showMessage(con, "", getString(R.string.noDataFound));
						}

					} catch (JSONException e1) {
						// Parse errors are only printed; the labels and the pager stay unchanged.
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}

				@Override
				public void onRetry(int retryNo) {

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] errorResponse, Throwable e) {
					if (busyNow != null) {
						busyNow.dismis();
					}
				}
			});
		}
	}
	
	/**
	 * Matches each menu id to a header label: 1 exploreTxt, 2 eatTxt, 3 shopTxt (bound to
	 * txtTotalFav in initUI), 4 stayTxt, 5 playTxt and 6 eventTxt. Unknown ids are skipped. The ""
	 * + prefix turns a null name into the text "null" instead of throwing.
	 */
	private void setMenuData(){
		for(int pos = 0; pos<AllMenuInfo.getAllMenuInfo().size(); pos++){
			MenuInfo mInfo = AllMenuInfo.getAllMenuInfo(pos);
			if(mInfo.getMenuId().equalsIgnoreCase("1")){
				exploreTxt.setText(""+mInfo.getMenuName());
			} else if(mInfo.getMenuId().equalsIgnoreCase("2")){
				eatTxt.setText(""+mInfo.getMenuName());
			}else if(mInfo.getMenuId().equalsIgnoreCase("3")){
				shopTxt.setText(""+mInfo.getMenuName());
			}else if(mInfo.getMenuId().equalsIgnoreCase("4")){
				stayTxt.setText(""+mInfo.getMenuName());
			}else if(mInfo.getMenuId().equalsIgnoreCase("5")){
				playTxt.setText(""+mInfo.getMenuName());
			}else if(mInfo.getMenuId().equalsIgnoreCase("6")){
				eventTxt.setText(""+mInfo.getMenuName());
			}
			
		}
	}

	/**
	 * Hides the soft keyboard using the given view's window token; Back calls it when it closes
	 * the search bar.
	 */
	public void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void showKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(view, 0);
	}
	
	/**
	 * show indicator dot image
	 * */
	protected void controlDots(int newPageNumber) {
		// Rebuilds the indicator from nothing: one dot per slide image, with ids starting at 1000,
		// slide_dot for the selected page and slide_dott for the others. For 3 images and page 1,
		// dots 1000 to 1002 are added and 1001 is highlighted. Any exception, for example while
		// imageList is still null, is ignored and leaves the indicator empty.
		try {
			indicator.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// All dots share this one LayoutParams, with a 7-pixel gap on the left.
			params.setMargins(7, 2, 0, 2);

			ImageView[] dots = new ImageView[imageList.size()];
			for (int i = 0; i < imageList.size(); i++) {
				dots[i] = new ImageView(con);
				dots[i].setId(1000 + i);
				if (newPageNumber == i) {
					dots[i].setBackgroundResource(R.drawable.slide_dot);
				} else {
					dots[i].setBackgroundResource(R.drawable.slide_dott);
				}
				dots[i].setLayoutParams(params);
				indicator.addView(dots[i]);
			}
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Toggles the side menu: opening sets isExpanded first and runs ExpandAnimation over
	 * panelWidth, and closing goes through closeMenu.
	 */
	public void menuBtn(View v) {
		if (!isExpanded) {
			isExpanded = true;
			new ExpandAnimation(slidingPanel, panelWidth, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, (0.5f), Animation.ABSOLUTE,
					0.0f, Animation.ABSOLUTE, 0.0f);
		} else {
			closeMenu();
		}
	}
	
	/**
	 * Marks the menu as closed before the collapse animation runs, so every button sees it as
	 * closed at once.
	 */
	private void closeMenu() {
		isExpanded = false;
		new CollapseAnimation(slidingPanel, panelWidth, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0.0f);
	}
	
	/**
	 * The category buttons share one pattern: while the menu is open, a tap only closes it, and
	 * while it is closed, the screen opens. Setting animationCheck to an empty string makes
	 * onResume skip the reverse slide on return.
	 */
	public void explorerBtn(View v){
		AppConstant.animationCheck = "";
		if(isExpanded){
			closeMenu();
		} else {
			Intent i = new Intent(con,ExplorerActivity.class);
			startActivity(i);
		}
	}
	
	public void eventBtn(View v){
		AppConstant.animationCheck = "";
		if(isExpanded){
			closeMenu();
		} else {
			Intent i = new Intent(con,eventActivity.class);
			startActivity(i);
		}
	}
	
	public void shopBtn(View v){
		AppConstant.animationCheck = "";
		if(isExpanded){
			closeMenu();
		} else {
			Intent i = new Intent(con,ShopActivity.class);
			// Several buttons open ShopActivity and tell it apart through
			// SELECTED_BUSINESS_CATEGORY_ID: eat 1, shop 2, stay 3, play 4, service 5.
			AppConstant.SELECTED_BUSINESS_CATEGORY_ID = 2;
			startActivity(i);
		}
	}
	
	/**
	 * Side menu items work the other way round: they act only while the menu is open, closing it
	 * and opening their screen with a slide-in; while the menu is closed, a tap only sets
	 * animationCheck.
	 */
	public void myItineraryBtn(View v) {
		AppConstant.animationCheck = "1";
		if (isExpanded) {
			closeMenu();
			Intent i = new Intent(con, ItineraryActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		}
	}
	
	public void weatherBtn(View v) {
		AppConstant.animationCheck = "1";
		if (isExpanded) {
			closeMenu();
			Intent i = new Intent(con, WeatherActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		}
	}
	
	public void eatBtn(View v) {
		AppConstant.animationCheck = "";
		if (isExpanded) {
			closeMenu();
		} else {
			Intent i = new Intent(con, ShopActivity.class);
			AppConstant.SELECTED_BUSINESS_CATEGORY_ID = 1;
			startActivity(i);
		}
	}
	
	public void playBtn(View v) {
		AppConstant.animationCheck = "";
		if (isExpanded) {
			closeMenu();
		} else {
			Intent i = new Intent(con, ShopActivity.class);
			AppConstant.SELECTED_BUSINESS_CATEGORY_ID = 4;
			startActivity(i);
		}
	}
	
	public void stayBtn(View v) {
		AppConstant.animationCheck = "";
		if (isExpanded) {
			closeMenu();
		} else {
			Intent i = new Intent(con, ShopActivity.class);
			AppConstant.SELECTED_BUSINESS_CATEGORY_ID = 3;
			startActivity(i);
		}
	}
	
	public void mapBtn(View v){
		AppConstant.animationCheck = "1";
		if(isExpanded){
			closeMenu();
			Intent i = new Intent(con,MapActivity.class);
			startActivity(i);
		}
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	public void settingBtn(View v){
		AppConstant.animationCheck = "1";
		if(isExpanded){
			closeMenu();
			Intent i = new Intent(con,SettingsActivity.class);
			startActivity(i);
		}
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	/**
	 * Works only while the menu is open. If a user is already stored, it just shows a toast.
	 * Otherwise, when online, the Wi-Fi-only setting decides: with it on and no Wi-Fi, the warning
	 * dialog opens instead of sign-in; with it off, the dialog opens and the cell-network notice
	 * may also show. Offline, it asks the user to turn on internet.
	 */
	public void singInBtn(View v){
		AppConstant.animationCheck = "1";
		if(isExpanded){
			closeMenu();
			if(PersistentUser.isLogged(con)) {
				Toast.makeText(con, "You are already Logged In", Toast.LENGTH_SHORT).show();
			} else {
				if (NetInfo.isOnline(con)) {
					if(SharedPreferencesHelper.getUpdateOverWifiShare(con)) {
						if(NetInfo.isWIFI(con)) {
							signInDialoge();
						}else {
							OpenDialog.openWifiWarnignDialog(con);
						}
					}else {
						signInDialoge();
						if (!NetInfo.isWIFI(con) && SharedPreferencesHelper.getNotifyOnCellNetworkShare(con))
							Toast.makeText(con,R.string.notify_msg_for_cell_netowrk,Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(con,"Please enable your internet to login",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	public void couponsBtn(View v){
		AppConstant.animationCheck = "1";
		if(isExpanded){
			closeMenu();
			Intent i = new Intent(con, CouponsActivity.class);
			startActivity(i);
		}
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	public void rateBtn(View v){
		// Opens the rate dialog directly, whatever the menu state and whatever the app-rater flag
		// checked in onCreate.
		AppConstant.showRateDialog(con);
	}
	

	public void aboutBtn(View v){
		AppConstant.animationCheck = "1";
		if (isExpanded) {
			closeMenu();
			Intent i = new Intent(con, AboutActivity.class);
			startActivity(i);
		} 
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	/**
	 * Unlike the other category buttons, it closes an open menu and still opens ShopActivity with
	 * category 5 and the slide-in animation.
	 */
	public void serviceBtn(View v) {
		if(isExpanded){
			closeMenu();
		}
		AppConstant.animationCheck = "1";
		Intent i = new Intent(con, ShopActivity.class);
		AppConstant.SELECTED_BUSINESS_CATEGORY_ID = 5;
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	/**
	 * Builds a new sign-in dialog on each call and keeps it in dd so loginFromServer can dismiss
	 * it. Both login rows set isLoggedinPresse, which lets the next Facebook session change or
	 * Twitter result start a server login.
	 */
	public void signInDialoge() {
		dd = new Dialog(con);
		dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dd.setContentView(R.layout.dialog_signin);
		dd.show();
		
		LinearLayout signInCancel = (LinearLayout)dd.findViewById(R.id.signInCancel);
		ViewGroup llFacebookLogin = (ViewGroup) dd.findViewById(R.id.llFacebookLogin);
		ViewGroup llTweeterLogin = (ViewGroup) dd.findViewById(R.id.llTweeterLogin);
		
		llFacebookLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Session session = Session.getActiveSession();
				   // A session that is neither open nor closed is opened for reading with the
				   // email permission; any other session goes through openActiveSession with the
				   // login UI allowed. Both report to callback.
				   if (!session.isOpened() && !session.isClosed()) {
				       session.openForRead(new Session.OpenRequest(MainActivity.this).setPermissions(Arrays.asList("email")).setCallback(callback));
				   } else {
				       Session.openActiveSession(MainActivity.this, true, callback);
				   }
				   isLoggedinPresse = true;
			}
		});
		
		llTweeterLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If a user is stored and LoginActivity reports an active Twitter login, no new
				// login starts. Otherwise LoginActivity opens for a result, and isTwitterLogin
				// marks the attempt so onActivityResult logs in on RESULT_OK.
				if (PersistentUser.isLogged(con) && LoginActivity.isActive(con)) {
					profileName.setText("HELLO, " + PersistentUser.getUserName(con));
					Toast.makeText(con, "Twitter already logged in", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(con, LoginActivity.class);
					startActivityForResult(intent, TWITTER_REQ_CODE);
					AppConstant.isTwitterLogin = true;
				}
				isLoggedinPresse = true;
			}
		});

		signInCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dd.dismiss();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Only the search icon uses this listener; it opens the search bar, focuses the field and
		// shows the keyboard, and mainIndex 1 makes Back close the bar instead of the screen.
		switch (v.getId()) {
		case R.id.mainSearch:
			AppConstant.mainIndex = 1;
			editTxtLayout.setVisibility(View.VISIBLE);
			mainAppIcon.setVisibility(View.GONE);
			mainSearch.setVisibility(View.GONE);
			mainEt.setVisibility(View.VISIBLE);
			mainEt.requestFocus();
			KeyBoardManager.openKeyBoard(con, mainSearch);
			Log.e("Main Search", ": " + AppConstant.mainIndex);
			break;

		default:
			break;
		}
	}

	
	/**
	 * Closes the search bar and, like the keyboard's search action, opens SearchActivity when the
	 * trimmed text is not empty.
	 */
	public void searchGoneBtn(View v) {
		AppConstant.mainIndex = 0;
		mainSearch.setVisibility(View.VISIBLE);
		mainAppIcon.setVisibility(View.VISIBLE);
		editTxtLayout.setVisibility(View.GONE);
		// Must be read before setText("") below, or the keyword would always be empty.
		editTxtString = mainEt.getText().toString().trim();
		Log.e("editTxtString", editTxtString);
		KeyBoardManager.closeKeyBoard(con, mainEt);
		mainEt.setText("");

		if (!TextUtils.isEmpty(editTxtString)) {
			Intent i = new Intent(con, SearchActivity.class);
			i.putExtra("SearchKeyword", editTxtString);
			startActivity(i);

		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: close an open menu; if none, close an open search bar
        // (mainIndex not 0); if neither, finish. It returns true so the default Back handling
        // never runs as well; other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if(isExpanded){
            	closeMenu();
            } else {
	            if (AppConstant.mainIndex == 0) {
	            	finish();
	            	Log.e("Finish", ": "+AppConstant.mainIndex);
	            } else {
	            	AppConstant.mainIndex = 0;
		            mainAppIcon.setVisibility(View.VISIBLE);
					mainSearch.setVisibility(View.VISIBLE);
					editTxtLayout.setVisibility(View.GONE);
					hideKeyboard(mainEt);   
	            	Log.e("Back Btn", ": "+AppConstant.mainIndex);
            	}
            }
            return true;
        }  
        return super.onKeyDown(keyCode, event);
    }
}
