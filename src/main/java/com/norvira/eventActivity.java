/*
 * Lists events from the local database, filtered by a category spinner, an island spinner and a
 * day chosen from a horizontal strip covering today and the next 365 days. Server answers are
 * first saved through DBHelper and then read back from it, so an offline device or a failed
 * request still shows whatever is stored. Both spinner listeners combine the current positions of
 * the two spinners to pick a DBHelper query, and updateEventDataToUI then keeps only events that
 * overlap the selected day. A search bar, tracked through AppConstant.eventIndex, passes its
 * keyword to SearchActivity. Each time the screen resumes, a logged-in user's favorites are
 * refreshed on a background thread.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenbetra.utils.display.KeyBoardManager;
import com.zenbetra.utils.network.HTTPHandler;
import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.storage.PersistentUser;
import com.norvira.dbholder.DBHelper;
import com.norvira.dbholder.EventCategoryTable;
import com.norvira.dbholder.EventTable;
import com.norvira.dbholder.IslandTable;
import com.norvira.model.EventCategoryListResp;
import com.norvira.model.EventDate;
import com.norvira.model.EventListResp;
import com.norvira.model.IslandListResp;
import com.norvira.model.MyFavoriteBusinessListResp;
import com.norvira.utils.AllURL;
import com.norvira.utils.AnalyticsTracker;
import com.norvira.utils.AppConstant;
import com.norvira.utils.BusyDialog;
import com.norvira.utils.TypefaceSetter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.apache.http.Header;

public class eventActivity extends Activity implements View.OnClickListener {
	Context con;
	Spinner spnEventType, spnEventLoc;

	TextView eventName;
	RelativeLayout eventLayout;
	EditText eventEt;
	ImageView eventSearch;
	String eventEtStr;
	ArrayList<EventTable> eventList, finalList;
	ListView lstEventList;
	HListView dayHListView;
	HListAdapter hListAdapter;
	BusyDialog busyDialog;
	LinearLayout eventBody;
	ArrayList<EventCategoryTable> categoryList;
	ArrayList<IslandTable> islandList;
	ArrayList<EventDate> eventDateList;
	/**
	 * Index into eventDateList, where 0 is today; HListAdapter uses it to highlight a cell and
	 * updateEventDataToUI uses it to pick the day's bounds.
	 */
	private int selectedDatePos = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.events);
		con = this;
		// A new screen opens with its search bar closed, however the last one was left.
		AppConstant.eventIndex = 0;
		AnalyticsTracker.sendTrackData(this, R.string.analytics_event_page);
		TypefaceSetter typeFaceSetter = new TypefaceSetter(this, "fonts/Raleway-Regular.ttf");
		typeFaceSetter.setTypeface();
		// Must run before initUI, because the HListAdapter constructor hands eventDateList to its
		// ArrayAdapter superclass and the day filter reads from it.
		getWeekCalender();
		initUI();
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	/*
	 * Initialize all component and linking
	 */
	private void initUI() {
		eventEt = (EditText) findViewById(R.id.eventEt);
		eventLayout = (RelativeLayout) findViewById(R.id.eventLayout);
		spnEventType = (Spinner) findViewById(R.id.spnEventType);
		spnEventLoc = (Spinner) findViewById(R.id.spnEventLoc);
		eventName = (TextView) findViewById(R.id.eventName);
		eventSearch = (ImageView) findViewById(R.id.eventSearch);
		lstEventList = (ListView) findViewById(R.id.lstEventList);
		dayHListView = (HListView) findViewById(R.id.dayHListView);
		hListAdapter = new HListAdapter(con);
		dayHListView.setAdapter(hListAdapter);
		hListAdapter.notifyDataSetChanged();
		dayHListView.setOnItemClickListener(eventDateClick);
		eventSearch.setOnClickListener(this);
		// Fills the category spinner from stored data and also starts loadLocation, which
		// refreshes islands from the server.
		showEventTypeinUI();
		// Fills the island spinner from stored data right away, so islandList is set before the
		// network answer arrives.
		showLocationInUI();
		loadEventData();
		eventEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action is handled here; returning false for any other
				// action leaves it to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					eventEtStr = eventEt.getText().toString().trim();
					Log.e("editTxtString", eventEtStr);
					KeyBoardManager.closeKeyBoard(con, eventEt);
					// The box is cleared before the search screen opens, so it is empty on return;
					// a blank keyword only closes the keyboard.
					eventEt.setText("");
					if (!TextUtils.isEmpty(eventEtStr)) {
						Intent i = new Intent(con, SearchActivity.class);
						i.putExtra("SearchKeyword", eventEtStr);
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
		// Runs on every return to the screen, not just the first one, so favorites changed
		// elsewhere are stored again.
		loadFavList();
	}

	/*
	 * back btn setup
	 */
	public void backBtn(View v) {
		finish();
	}

	/*
	 * Load type of events from server
	 */
	private void loadEventType() {
		busyDialog = new BusyDialog(con, false, "Loading events", false);
		busyDialog.show();
		if (!NetInfo.isOnline(con)) {
			showEventTypeinUI();
		} else {
			String url = AllURL.getEventCategoryListUrl();
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] header, byte[] response) {
					Gson g = new Gson();
					EventCategoryListResp.getInstance();
					EventCategoryListResp eventCategoryList = g.fromJson(new String(response), EventCategoryListResp.class);
					DBHelper.getInstance(con).addEventCategoryListToTable(eventCategoryList.getEventCategoryList());
					showEventTypeinUI();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					showEventTypeinUI();
				}
			});
		}
	}

	/*
	 * Show event type with UI
	 */
	private void showEventTypeinUI() {
		// Reads a fresh list and puts an "All Types" entry with id -1 at index 0, so spinner
		// position 0 means no category filter and position n matches categoryList index n.
		categoryList = DBHelper.getInstance(con).getEventCategoryList();
		EventCategoryTable all = new EventCategoryTable();
		all.setId(-1);
		all.setEventCategoryName("All Types");
		all.setIconUrl("");
		categoryList.add(0, all);
		ArrayAdapter<EventCategoryTable> typeAdapter = new ArrayAdapter<EventCategoryTable>(con, android.R.layout.simple_spinner_item, categoryList);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnEventType.setAdapter(typeAdapter);
		spnEventType.setOnItemSelectedListener(eventCategorySelectedListner);
		// Chains the island refresh after the categories are shown, so that request is made each
		// time this method runs.
		loadLocation();
	}

	/*
	 * Event category spinner listener
	 */
	private AdapterView.OnItemSelectedListener eventCategorySelectedListner = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Does nothing until the island list exists, since the island half of each query
			// indexes islandList by spinner position.
			if (islandList != null) {
				// Four cases: with category position 2 and island position 0, only
				// getEventListByCategoryId(categoryList.get(2).getId()) is called; when both
				// positions are non-zero, the combined query is used.
				if (position == 0) {
					if (spnEventLoc.getSelectedItemPosition() == 0) {
						eventList = DBHelper.getInstance(con).getEventList();
					} else {
						eventList = DBHelper.getInstance(con).getEventListByIslandId(islandList.get(spnEventLoc.getSelectedItemPosition()).getId());
					}
				} else {
					if (spnEventLoc.getSelectedItemPosition() == 0) {
						eventList = DBHelper.getInstance(con).getEventListByCategoryId(categoryList.get(position).getId());
					} else {
						eventList = DBHelper.getInstance(con).getEventListByCatAndIslandId(categoryList.get(position).getId(), islandList.get(spnEventLoc.getSelectedItemPosition()).getId());
					}
				}
				updateEventDataToUI();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/*
	 * Load location from server
	 */
	private void loadLocation() {
		// When offline, no request is made and only the stored islands are shown.
		if (!NetInfo.isOnline(con)) {
			showLocationInUI();
		} else {
			String url = AllURL.getIslandListUrl();
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] header, byte[] response) {
					try {
						Gson g = new Gson();
						IslandListResp.getInstance();
						IslandListResp islandList = g.fromJson(new String(response), IslandListResp.class);
						DBHelper.getInstance(con).addIslandListToTable(islandList.getIslandList());
					} catch (Exception e) {
						// An empty or malformed answer keeps the stored islands, as a failure does.
						e.printStackTrace();
					}
					showLocationInUI();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					showLocationInUI();
				}
			});
		}
	}

	/*
	 * Show location in spinner UI
	 */
	private void showLocationInUI() {
		// An "All Islands" entry with id -1 is placed at index 0 in the same way, so island
		// spinner positions line up with islandList indexes.
		islandList = DBHelper.getInstance(con).getIslandList();
		IslandTable allIslands = new IslandTable();
		allIslands.setId(-1);
		allIslands.setIslandName("All Islands");
		islandList.add(0, allIslands);
		ArrayAdapter<IslandTable> locationAdapter = new ArrayAdapter<IslandTable>(con, android.R.layout.simple_spinner_item, islandList);
		locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnEventLoc.setAdapter(locationAdapter);
		spnEventLoc.setOnItemSelectedListener(locationSelectedListener);
	}

	/*
	 * Location spinner listener
	 */
	private AdapterView.OnItemSelectedListener locationSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Mirrors the category listener with the roles swapped: here position is the island
			// and the category comes from the other spinner.
			if (categoryList != null) {
				if (position == 0) {
					if (spnEventType.getSelectedItemPosition() == 0) {
						eventList = DBHelper.getInstance(con).getEventList();
					} else {
						eventList = DBHelper.getInstance(con).getEventListByCategoryId(categoryList.get(spnEventType.getSelectedItemPosition()).getId());
					}
				} else {
					if (spnEventType.getSelectedItemPosition() == 0) {
						eventList = DBHelper.getInstance(con).getEventListByIslandId(islandList.get(position).getId());
					} else {
						eventList = DBHelper.getInstance(con).getEventListByCatAndIslandId(categoryList.get(spnEventType.getSelectedItemPosition()).getId(), islandList.get(position).getId());
					}
				}
				updateEventDataToUI();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/*
	 * Load event data from server
	 */
	private void loadEventData() {
		// The dialog is dismissed in showEventDataToUI, which runs on the offline, success and
		// failure paths alike.
		busyDialog = new BusyDialog(con, false, "Loading events", false);
		busyDialog.show();
		if (!NetInfo.isOnline(con)) {
			showEventDataToUI();
		} else {
			String url = AllURL.getEventListUrl();
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] header, byte[] response) {
					try {
						Gson g = new Gson();
						EventListResp.getInstance();
						// This local eventList is the parsed response and shadows the field; the
						// field is set only later, in showEventDataToUI.
						EventListResp eventList = g.fromJson(new String(response), EventListResp.class);
						DBHelper.getInstance(con).addEventListToTable(eventList.getEventList());
					} catch (Exception e) {
						// An empty or malformed answer keeps the stored events, as a failure does.
						e.printStackTrace();
					}
					showEventDataToUI();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					showEventDataToUI();
				}
			});
		}
	}

	/*
	 * Show event data with list UI
	 */
	private void showEventDataToUI() {
		if (busyDialog != null) {
			busyDialog.dismis();
		}
		// Uses the same id, -1, that the "All Types" spinner entry carries.
		eventList = DBHelper.getInstance(con).getEventListByCategoryId(-1);
		updateEventDataToUI();
		// The row click listener is attached after the first fill, and it reads finalList at the
		// moment of the click.
		lstEventList.setOnItemClickListener(eventClickListener);
	}

	private void updateEventDataToUI() {
		// Day bounds are in milliseconds, while event times are stored as strings of seconds; for
		// example, "1700000000" becomes 1,700,000,000,000 ms. Text that is not a number makes
		// Long.parseLong throw NumberFormatException.
		long selectedDateStart = eventDateList.get(selectedDatePos).getStartDateTime();
		long selectedDateEnd = eventDateList.get(selectedDatePos).getEndDateTime();
		finalList = new ArrayList<EventTable>();
		for (int i = 0; i < eventList.size(); i++) {
			long eventStartTime = Long.parseLong(eventList.get(i).getStartTime()) * 1000;
			long eventEndTime = Long.parseLong(eventList.get(i).getEndTime()) * 1000;
			// An event is kept when its time span overlaps the selected day, so an event that
			// starts before the day and ends after it is listed on its middle days too.
			if (eventStartTime <= selectedDateEnd && eventEndTime >= selectedDateStart) {
				finalList.add(eventList.get(i));
			}
		}
		// A new adapter is built over the newly created finalList, so the list always shows the
		// latest filter result.
		lstEventList.setAdapter(new EventAdapter());
	}

	private AdapterView.OnItemClickListener eventClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(con, EventDetailsActivity.class);
			// Row positions match finalList indexes because EventAdapter is backed directly by
			// finalList.
			intent.putExtra("SelectedEventId", finalList.get(position).getId());
			startActivity(intent);
		}
	};

	/*
	 * to make simple event list UI
	 */
	private class EventAdapter extends BaseAdapter {
		public EventAdapter() {

		}

		@Override
		public int getCount() {
			return finalList.size();
		}

		@Override
		public Object getItem(int position) {
			return finalList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id; rows have no separate stable id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when one is offered; inflating with attachToRoot false
			// takes layout params from the parent without adding the row to it.
			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.explorer_rows, parent, false);
			}
			ImageView explorerImg = (ImageView) convertView.findViewById(R.id.explorerImg);
			TextView exploreName = (TextView) convertView.findViewById(R.id.exploreName);
			exploreName.setText(finalList.get(position).getEventName());
			// Every row gets the same bundled drawable, which is also used as the placeholder and
			// the error image; no per-event image is loaded.
			Picasso.with(con).load(R.drawable.explor_event).placeholder(R.drawable.explor_event).error(R.drawable.explor_event).into(explorerImg);
			return convertView;
		}
	}

	/*
	 * Horizontal list Adapter for week calender
	 */
	private class HListAdapter extends ArrayAdapter<EventDate> {
		Context context;

		HListAdapter(Context context) {
			// The adapter is backed by the eventDateList field itself, so getWeekCalender must
			// have filled it before this constructor runs.
			super(context, R.layout.day_rows, eventDateList);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.day_rows, null);
			}
			if (position < eventDateList.size()) {
				TextView titleView = (TextView) v.findViewById(R.id.dayName);
				String title = eventDateList.get(position).getDateName();
				// Position 0 shows only "TODAY" because its date value is empty; later cells show
				// two lines, such as "MON" over "JAN 6".
				if (position > 0) {
					title += "\n";
					title += eventDateList.get(position).getDateValue();
				}
				titleView.setText(title);
				// Only the cell at selectedDatePos gets the highlighted background with white
				// text, and all other cells are reset, since recycled views keep their old
				// styling.
				if (position == selectedDatePos) {
					titleView.setBackgroundResource(R.drawable.event_today);
					titleView.setTextColor(con.getResources().getColor(R.color.white));
				} else {
					titleView.setBackgroundResource(R.drawable.events_tomorrow);
					titleView.setTextColor(con.getResources().getColor(R.color.black));
				}
			}
			return v;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// search by editText and enable the visibility of editText
		case R.id.eventSearch:
			// A value of 1 marks the search bar as open; onKeyDown reads it to decide whether back
			// closes the bar or the screen.
			AppConstant.eventIndex = 1;
			eventLayout.setVisibility(View.VISIBLE);
			eventName.setVisibility(View.GONE);
			eventSearch.setVisibility(View.GONE);
			KeyBoardManager.openKeyBoard(con, eventSearch);
			eventEt.requestFocus();
			break;
		default:
			break;
		}
	}

	/*
	 * this is the search button of edit text and gone the edittext
	 */
	public void searchGoneBtn(View v) {
		// Closes the bar and then starts a search with the entered text, using the same steps as
		// the keyboard search action.
		AppConstant.eventIndex = 0;
		eventSearch.setVisibility(View.VISIBLE);
		eventName.setVisibility(View.VISIBLE);
		eventLayout.setVisibility(View.GONE);
		KeyBoardManager.closeKeyBoard(con, eventEt);
		eventEtStr = eventEt.getText().toString().trim();
		Log.e("eventEtStr", eventEtStr);
		eventEt.setText("");
		if (!TextUtils.isEmpty(eventEtStr)) {
			Intent i = new Intent(con, SearchActivity.class);
			i.putExtra("SearchKeyword", eventEtStr);
			startActivity(i);
		}
	}

	/*
	 * get the event index if it is zero finish else gone the edittext
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the search bar is open, back only closes it; returning true consumes the key
			// either way, so the default back handling never runs.
			if (AppConstant.eventIndex == 0) {
				finish();
			} else {
				AppConstant.eventIndex = 0;
				eventName.setVisibility(View.VISIBLE);
				eventLayout.setVisibility(View.GONE);
				eventSearch.setVisibility(View.VISIBLE);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Dialog for the favorites refresh; it is set before the thread starts, so the thread's
	 * dismiss call finds it.
	 */
	BusyDialog bd;

	/*
	 * load the favorite business list into the database
	 */
	private void loadFavList() {
		// The thread is built on every call but is started only for a logged-in user.
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					Gson g = new Gson();

					// For MyFavoriteBusiness List
					String getMyFavoriteListUrl = AllURL.getMyFavListUrl(PersistentUser.getUserID(con));
					// A blocking network call, which is why it runs off the main thread; any
					// network, parse or null-list error is caught below.
					String myFavListResp = HTTPHandler.dataFromGet(getMyFavoriteListUrl);
					MyFavoriteBusinessListResp.getInstance();
					MyFavoriteBusinessListResp list = g.fromJson(myFavListResp, MyFavoriteBusinessListResp.class);
					DBHelper.getInstance(con).addMyFavoriteBusinesToTable(list.getMyFavoriteList());

				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					// The dialog is dismissed whether the refresh succeeded or failed, and it is
					// posted to the UI thread because dialogs must be touched there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							bd.dismis();
						}
					});
				}
			}
		});
		if (PersistentUser.isLogged(con)) {
			bd = new BusyDialog(con, false, false);
			bd.show();
			th.start();
		}
	}

	/**
	 * Horizontal list view item click listener
	 */
	private it.sephiroth.android.library.widget.AdapterView.OnItemClickListener eventDateClick = new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
			// The position indexes eventDateList; notifying the adapter moves the highlight, and
			// the current eventList is filtered again for the new day.
			selectedDatePos = position;
			hListAdapter.notifyDataSetChanged();
			updateEventDataToUI();
		}
	};

	// ========================= For setting Weekly Calender=============
	private void getWeekCalender() {
		// Builds 366 entries in total: today at index 0 plus the 365 following days.
		eventDateList = new ArrayList<EventDate>();
		Locale locale = Locale.getDefault();
		GregorianCalendar gc = new GregorianCalendar();
		gc.set(Calendar.HOUR_OF_DAY, 0);
		gc.set(Calendar.MINUTE, 0);
		// Each day starts at 00:00:01 and ends at 23:59:59; the millisecond field is never reset,
		// so it keeps the value from when the calendar was created.
		gc.set(Calendar.SECOND, 1);
		EventDate temp = new EventDate();
		temp.setDateName("TODAY");
		temp.setStartDateTime(gc.getTimeInMillis());
		gc.set(Calendar.HOUR_OF_DAY, 23);
		gc.set(Calendar.MINUTE, 59);
		gc.set(Calendar.SECOND, 59);
		temp.setEndDateTime(gc.getTimeInMillis());
		temp.setDateValue("");
		eventDateList.add(temp);
		for (int i = 1; i < 366; i++) {
			EventDate temp1 = new EventDate();
			// Adding one DATE rolls over month and year ends; the time is still 23:59:59 from the
			// previous day until it is reset below.
			gc.add(GregorianCalendar.DATE, 1);
			temp1.setDateName(gc.getDisplayName(GregorianCalendar.DAY_OF_WEEK, Calendar.SHORT, locale).toUpperCase());
			String dt = "";
			dt += gc.getDisplayName(GregorianCalendar.MONTH, Calendar.SHORT, locale).toUpperCase();
			dt += " ";
			// The day of the month is not zero-padded, so a label reads like "JAN 6"; month and
			// weekday names come from the default locale in upper case.
			dt += gc.get(GregorianCalendar.DATE);
			temp1.setDateValue(dt);
			gc.set(Calendar.HOUR_OF_DAY, 0);
			gc.set(Calendar.MINUTE, 0);
			gc.set(Calendar.SECOND, 1);
			temp1.setStartDateTime(gc.getTimeInMillis());
			gc.set(Calendar.HOUR_OF_DAY, 23);
			gc.set(Calendar.MINUTE, 59);
			gc.set(Calendar.SECOND, 59);
			temp1.setEndDateTime(gc.getTimeInMillis());
			eventDateList.add(temp1);
		}
		System.out.println(eventDateList.size());
	}
}
