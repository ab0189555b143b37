/*
 * Shows two lists read from the local database: the signed-in user's itinerary items and the
 * suggested itinerary categories. Each resume opens a busy dialog and runs a chain that the
 * sign-in state, connectivity and the Wi-Fi-only setting decide. The chain may fetch the
 * itinerary, then may fetch the suggestions, and ends in showSuggestedCategoryList, which closes
 * the dialog. Each server answer is written to the database before the list is re-read from it, so
 * failures and offline use fall back to stored rows. The header search bar is tracked in the
 * static AppConstant.itineraryIndex, which the back key reads. Row taps open detail or suggestion
 * screens.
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetra.utils.display.KeyBoardManager;
import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.storage.PersistentUser;
import com.norvira.customview.OpenDialog;
import com.norvira.dbholder.CategoryTable;
import com.norvira.dbholder.DBHelper;
import com.norvira.dbholder.ItineraryTable;
import com.norvira.dbholder.SuggestedItineraryTable;
import com.norvira.model.ItineraryListResp;
import com.norvira.model.SuggestedItineraryTableResp;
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

import org.apache.http.Header;

public class ItineraryActivity extends Activity implements View.OnClickListener {

    /**
     * The activity itself, kept as the Context for the anonymous listeners, HTTP callbacks and
     * adapters.
     */
    Context con;
    ImageView iterationSearch;
    RelativeLayout itineraryLayout;
    TextView itineraryName;
    /**
     * Holds the last text taken from the search field, set both by the keyboard search action and
     * by searchGoneBtn.
     */
    String itineraryEtStr;
    EditText itineraryEt;

    ListView lstItineraryList;

    /**
     * Filled only by showItineraryList; the adapter and click listener that read it are attached
     * in that same method, after it is set.
     */
    ArrayList<ItineraryTable> myItineraryList;
    ArrayList<CategoryTable> categoryTypeList;
    /**
     * At most one dialog is kept; loadItineraryList closes the previous one before making a new
     * one.
     */
    BusyDialog busyDialog;

    ListView lstSuggestedItineraryCategoryList;
    /**
     * Filled only by showSuggestedCategoryList, just before its adapter and click listener are
     * attached.
     */
    ArrayList<SuggestedItineraryTable> suggestedItineraryCatList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_itinerary);

        con = this;
        // A new screen opens with its search bar closed, however the last one was left.
        AppConstant.itineraryIndex = 0;
        AnalyticsTracker.sendTrackData(this, R.string.analytics_itinerary_page);

        TypefaceSetter setter = new TypefaceSetter(this, "fonts/Raleway-Regular.ttf");
        setter.setTypeface();

        //load category list
        categoryTypeList = DBHelper.getInstance(con).getCategoryList();
        // Must come after setContentView because it looks up views of the my_itinerary layout.
        initUI();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and on every return from another screen, so both lists are
        // re-read after details or search screens close.
        loadItineraryList();
    }


    /**
     * Binds the header views and wires the search icon and the keyboard search action; the lists
     * get their adapters later, during loading.
     */
    private void initUI() {
        itineraryEt = (EditText) findViewById(R.id.itineraryEt);
        itineraryLayout = (RelativeLayout) findViewById(R.id.itineraryLayout);
        itineraryName = (TextView) findViewById(R.id.itineraryName);
        iterationSearch = (ImageView) findViewById(R.id.iterationSearch);
        iterationSearch.setOnClickListener(this);

        lstItineraryList = (ListView) findViewById(R.id.lstItineraryList);
        lstSuggestedItineraryCategoryList = (ListView) findViewById(R.id.lstSuggestedItineraryCategoryList);


        itineraryEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled; any other action returns false and
                // keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    itineraryEtStr = itineraryEt.getText().toString();
                    KeyBoardManager.closeKeyBoard(con, itineraryEt);
                    // The field is cleared before the search screen starts, so it is empty on
                    // return, while the search bar itself stays open.
                    itineraryEt.setText("");
                    Log.e("itineraryEtStr", itineraryEtStr);
                    // An empty query still closes the keyboard and consumes the action, but opens
                    // no search screen.
                    if (!TextUtils.isEmpty(itineraryEtStr)) {
                        Intent i = new Intent(con, SearchActivity.class);
                        i.putExtra("SearchKeyword", itineraryEtStr);
                        startActivity(i);
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }


    /**
     * Example: a signed-in user who is online on a cell network with Wi-Fi-only updates on sees
     * one Wi-Fi warning, then the stored itinerary, then the stored suggestions, and the dialog
     * closes with no request made.
     */
    private void loadItineraryList() {
        // The dialog is dismissed only in showSuggestedCategoryList, which every path below
        // reaches: logged-in users get there through showItineraryList, the others go there
        // directly. One still up from a load that has not finished is closed first.
        if (busyDialog != null)
            busyDialog.dismis();
        busyDialog = new BusyDialog(con, false, "Loading Itinerary...", false);
        busyDialog.show();
        // A user who is not signed in skips the personal list, so lstItineraryList gets no adapter
        // and stays empty.
        if (PersistentUser.isLogged(con)) {
            // Offline, the stored itinerary is shown; the offline toast comes later, from
            // loadSuggestedCategoryList.
            if (!NetInfo.isOnline(con))
                showItineraryList();
            else {
                if (SharedPreferencesHelper.getUpdateOverWifiShare(con))
                    if (NetInfo.isWIFI(con))
                        loadItineraryFromServer();
                    else {
                        OpenDialog.openWifiWarnignDialog(con);
                        showItineraryList();
                    }
                else {
                    // With Wi-Fi-only updates off the request always goes out; it runs
                    // asynchronously, so the cell-network toast shows while it is in flight.
                    loadItineraryFromServer();
                    if (!NetInfo.isWIFI(con) && SharedPreferencesHelper.getNotifyOnCellNetworkShare(con))
                        Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG).show();

                }

            }
        } else {
            loadSuggestedCategoryList();
        }
    }

    /**
     * Fetches this user's itinerary, parses it with Gson into the database, then continues the
     * chain with showItineraryList on both success and failure, so the dialog still closes.
     */
    private void loadItineraryFromServer() {
        String url = AllURL.getMyItineraryListUrl(PersistentUser.getUserID(con));


        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Gson g = new Gson();
                ItineraryListResp itineraryList = ItineraryListResp.getInstance();
                try {
                    itineraryList = g.fromJson(new String(bytes), ItineraryListResp.class);
                    DBHelper.getInstance(con).addItineraryListToTable(itineraryList.getItineraryList());
                } catch (Exception e) {
                    // An empty or unreadable answer counts as a failure: the stored list is shown.
                }
                // Reached whether parsing and storing worked or not; the stored rows are shown
                // either way.
                showItineraryList();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network or HTTP error leads to the same path as success, with whatever the
                // database already holds.
                showItineraryList();
            }
        });
    }

    /**
     * Same offline and Wi-Fi rules as loadItineraryList, applied to the suggested category list.
     * A logged-in user got here from loadItineraryList, which has already shown the Wi-Fi warning
     * or the cell-network toast.
     */
    private void loadSuggestedCategoryList() {
        // For a signed-in user who is offline, the itinerary branch has already shown the stored
        // list and forwarded here, so this toast appears once per load.
        if (!NetInfo.isOnline(con)) {

            showSuggestedCategoryList();
            Toast.makeText(con, "Offline data", Toast.LENGTH_SHORT).show();
        } else {

            if (SharedPreferencesHelper.getUpdateOverWifiShare(con))
                if (NetInfo.isWIFI(con))
                    loadSuggestedCategoryFromServer();
                else {
                    if (!PersistentUser.isLogged(con))
                        OpenDialog.openWifiWarnignDialog(con);
                    showSuggestedCategoryList();
                }
            else {
                loadSuggestedCategoryFromServer();
                if (!PersistentUser.isLogged(con) && !NetInfo.isWIFI(con) && SharedPreferencesHelper.getNotifyOnCellNetworkShare(con))
                    Toast.makeText(con, R.string.notify_msg_for_cell_netowrk, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same fetch, store and show pattern as loadItineraryFromServer, for a list that does not
     * depend on the user.
     */
    private void loadSuggestedCategoryFromServer() {


        String url = AllURL.getSuggestedItineraryTypeListUrl();



        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Gson g = new Gson();
                SuggestedItineraryTableResp suggestedItineraryList = SuggestedItineraryTableResp.getInstance();
                try {
                    suggestedItineraryList = g.fromJson(new String(bytes), SuggestedItineraryTableResp.class);
                    DBHelper.getInstance(con).addSuggestedItineraryListToTable(suggestedItineraryList.getSuggestedItineraryList());
                } catch (Exception e) {
                    // An empty or unreadable answer counts as a failure: the stored list is shown.
                }
                // Showing happens after storing, so the list reflects the new rows when parsing
                // succeeded.
                showSuggestedCategoryList();

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                showSuggestedCategoryList();
            }
        });
    }

    /**
     * Rebuilds the adapter from a fresh database read, then starts the suggested-list load, so for
     * a signed-in user the second request begins only after the first has finished.
     */
    private void showItineraryList() {
        myItineraryList = DBHelper.getInstance(con).getItineraryList();
        lstItineraryList.setAdapter(new ItineraryAdapter());
        lstItineraryList.setOnItemClickListener(itineraryClick);
        loadSuggestedCategoryList();
    }

    /**
     * Every load path ends here, which is why the busy dialog is dismissed here and nowhere else.
     */
    private void showSuggestedCategoryList() {
        if (busyDialog != null)
            busyDialog.dismis();
        suggestedItineraryCatList = DBHelper.getInstance(con).getSuggestedItineraryCatList();
        lstSuggestedItineraryCategoryList.setAdapter(new SuggestedCatAdapter());
        lstSuggestedItineraryCategoryList.setOnItemClickListener(suggestedCatClick);
    }

    @Override
    public void onClick(View v) {
        // Setting the index to 1 makes the back key close the search bar instead of leaving the
        // screen.
        if (v.getId() == R.id.iterationSearch) {
            AppConstant.itineraryIndex = 1;
            itineraryLayout.setVisibility(View.VISIBLE);
            itineraryName.setVisibility(View.GONE);
            iterationSearch.setVisibility(View.GONE);
            // The keyboard is opened against the icon view, then focus moves to the field that
            // receives the text.
            KeyBoardManager.openKeyBoard(con, iterationSearch);
            itineraryEt.requestFocus();
        }

    }

    /**
     * Takes a View, the signature android:onClick in a layout needs; it is not called from this
     * class.
     */
    public void backBtn(View v) {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * Closes the search bar and, like the keyboard search action, opens the search screen when
     * text was typed.
     */
    public void searchGoneBtn(View v) {
        AppConstant.itineraryIndex = 0;
        itineraryName.setVisibility(View.VISIBLE);
        iterationSearch.setVisibility(View.VISIBLE);
        itineraryLayout.setVisibility(View.GONE);

        itineraryEtStr = itineraryEt.getText().toString();
        KeyBoardManager.closeKeyBoard(con, itineraryEt);
        itineraryEt.setText("");
        if (!TextUtils.isEmpty(itineraryEtStr)) {
            Intent i = new Intent(con, SearchActivity.class);
            i.putExtra("SearchKeyword", itineraryEtStr);
            startActivity(i);
        }
    }

    /**
     * Opens the suggestion screen without the category extras that suggestedCatClick passes.
     */
    public void threeDayQuickStay(View v) {
        Intent i = new Intent(con, ItinerarySuggestionActivity.class);
        startActivity(i);
    }

    /**
     * Object type 1 opens business details and type 2 event details, each with the row's object
     * id; rows of any other type do nothing when tapped.
     */
    private AdapterView.OnItemClickListener itineraryClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (myItineraryList.get(position).getObjectTypeId() == 1) {
                Intent intent = new Intent(con, ShopDetailsActivity.class);
                intent.putExtra("SelectedBusinessId", myItineraryList.get(position).getObjectId());
                startActivity(intent);
            } else if (myItineraryList.get(position).getObjectTypeId() == 2) {
                Intent intent = new Intent(con, EventDetailsActivity.class);
                intent.putExtra("SelectedEventId", myItineraryList.get(position).getObjectId());
                startActivity(intent);
            }

        }
    };

    /**
     * Passes the category id and display name of the tapped row to the suggestion screen.
     */
    private AdapterView.OnItemClickListener suggestedCatClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(con, ItinerarySuggestionActivity.class);
            intent.putExtra("SelectedItineraryCategory", suggestedItineraryCatList.get(position).getId());
            intent.putExtra("SelectedItineraryCategoryName", suggestedItineraryCatList.get(position).getSuggestedItineraryName());
            startActivity(intent);

        }
    };

    /**
     * Reads myItineraryList at call time, so it must not be used before showItineraryList has
     * loaded that list; item ids are just positions.
     */
    private class ItineraryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return myItineraryList.size();
        }

        @Override
        public Object getItem(int position) {
            return myItineraryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only the name and icon are set again.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.explorer_rows, parent, false);
            }

            ImageView explorerImg = (ImageView) convertView.findViewById(R.id.explorerImg);
            TextView exploreName = (TextView) convertView.findViewById(R.id.exploreName);

            exploreName.setText(myItineraryList.get(position).getItineraryName());
            // Default icon, kept for any row whose type and category ids match none of the cases
            // below.
            int img = R.drawable.explor_explor;
            // Example: object type 1, catId 5 and catTypeId 63 give the pharmacies icon, while
            // catTypeId 47 matches nothing and keeps the default icon.
            if (myItineraryList.get(position).getObjectTypeId() == 1) {
                int catId = myItineraryList.get(position).getCatId();
                if (catId == 1) {
                    img = R.drawable.explor_eat;
                } else if (catId == 4) {
                    img = R.drawable.explor_play;
                } else if (catId == 2) {
                    img = R.drawable.explor_shop;
                } else if (catId == 3) {
                    img = R.drawable.explor_stay;
                } else if (catId == 5) {
                    int mCatId = myItineraryList.get(position).getCatTypeId();

                    if (mCatId == 48) {
                        img = R.drawable.service_icon_atm;

                    } else if (mCatId == 51) {
                        img = R.drawable.service_icon_airports;

                    } else if (mCatId == 50) {
                        img = R.drawable.service_icon_banks;

                    } else if (mCatId == 75) {
                        img = R.drawable.service_icon_beers_and_liquirs;

                    } else if (mCatId == 74) {
                        img = R.drawable.service_icon_bus_stops;

                    } else if (mCatId == 49) {
                        img = R.drawable.service_icon_car_rentals;

                    } else if (mCatId == 73) {
                        img = R.drawable.service_icon_car_repairs;

                    } else if (mCatId == 72) {
                        img = R.drawable.service_icon_convenience_stors;

                    } else if (mCatId == 71) {
                        img = R.drawable.service_icon_fitness_clubs;

                    } else if (mCatId == 70) {
                        img = R.drawable.service_icon_gas_stations;

                    } else if (mCatId == 61) {
                        img = R.drawable.service_icon_hair_salons;

                    } else if (mCatId == 52) {
                        img = R.drawable.service_icon_hospitals;

                    } else if (mCatId == 62) {
                        img = R.drawable.service_icon_movie_theatres;

                    } else if (mCatId == 63) {
                        img = R.drawable.service_icon_pharmacies;

                    } else if (mCatId == 64) {
                        img = R.drawable.service_icon_place_of_worship;

                    } else if (mCatId == 65) {
                        img = R.drawable.service_icon_post_offices;

                    } else if (mCatId == 66) {
                        img = R.drawable.service_icon_supermarkets;

                    } else if (mCatId == 67) {
                        img = R.drawable.service_icon_taxis;

                    } else if (mCatId == 68) {
                        img = R.drawable.service_icon_vetenari_cares;

                    } else if (mCatId == 69) {
                        img = R.drawable.service_icon_walk_in_clinic;

                    } else if (mCatId == 46) {
                        img = R.drawable.service_icon_real_estate;
                    }

                }


            } else if (myItineraryList.get(position).getObjectTypeId() == 2) {
                img = R.drawable.explor_event;
            }


            // The same local drawable is set as placeholder and error image, so the row shows that
            // icon both before the load ends and if it fails.
            Picasso.with(con).load(img).placeholder(img).error(img).into(explorerImg);

            return convertView;
        }
    }


    /**
     * Uses the same row layout as ItineraryAdapter, with a fixed icon for every category.
     */
    private class SuggestedCatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return suggestedItineraryCatList.size();
        }

        @Override
        public Object getItem(int position) {
            return suggestedItineraryCatList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.explorer_rows, parent, false);
            }

            ImageView explorerImg = (ImageView) convertView.findViewById(R.id.explorerImg);
            TextView exploreName = (TextView) convertView.findViewById(R.id.exploreName);

            exploreName.setText(suggestedItineraryCatList.get(position).getSuggestedItineraryName());
            // Only the name varies per row; the icon is the same drawable for all positions.
            Picasso.with(con).load(R.drawable.itinerary_sel).into(explorerImg);
            return convertView;
        }
    }

    /**
     * The back key is always consumed: with the search bar closed it finishes the screen, and with
     * it open it only hides the bar.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppConstant.itineraryIndex == 0) {
                finish();
            } else {
                // Unlike searchGoneBtn, this leaves the typed text in the field and starts no
                // search.
                AppConstant.itineraryIndex = 0;
                itineraryName.setVisibility(View.VISIBLE);
                iterationSearch.setVisibility(View.VISIBLE);
                itineraryLayout.setVisibility(View.GONE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
