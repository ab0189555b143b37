/*
 * Shows the results of a keyword search as an expandable list with three groups, LISTINGS, COUPONS
 * and EVENTS, and lets the user start a new search from an inline text field. The keyword comes
 * first from the launching intent and later from the text field. getSearchResult queries DBHelper
 * for a list of inner lists, and getSearchHeader builds one header per group and attaches a new
 * SearchAdapter. The adapter and the child-click listener both index the shared fields
 * searchHeaderList and searchItemList by group position, so the two must stay aligned. Tapping a
 * child opens a detail screen chosen by the item's type.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetra.utils.display.KeyBoardManager;
import com.norvira.dbholder.CategoryTable;
import com.norvira.dbholder.DBHelper;
import com.norvira.model.SearchHeader;
import com.norvira.model.SearchItem;
import com.norvira.utils.AnalyticsTracker;
import com.norvira.utils.AppConstant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchActivity extends Activity{

	Context context;

    /**
     * Current query; starts as the "SearchKeyword" intent extra and is replaced each time a search
     * is submitted from shopEt.
     */
    String searchKeyword;
	/**
	 * One header per group; the header at index i describes inner list i of searchItemList and
	 * stores its size for display.
	 */
	ArrayList<SearchHeader> searchHeaderList;
	/**
	 * Search results grouped by position; getSearchHeader labels inner lists 0, 1 and 2 as
	 * LISTINGS, COUPONS and EVENTS.
	 */
	ArrayList< ArrayList<SearchItem> > searchItemList;
    ArrayList<CategoryTable> categoryList;

    /**
     * Holds shopEt; visible only in edit mode, which startSearch turns on and searchGoneBtn turns
     * off, swapping it with shopName and shopSearch.
     */
    RelativeLayout editTxtLayout;
	EditText shopEt;
	TextView shopName;
    ImageView shopSearch;
    TextView txtVwSearchResultEmpty;
	ExpandableListView expLVSearchResult;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window features requested after
		// the content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_search);

		context = this;

		AnalyticsTracker.sendTrackData(this, R.string.analytics_search_page);

		Intent i = getIntent();
		// Can be null if the extra is absent; getSearchResult then does nothing and the list stays
		// without an adapter.
		searchKeyword = i.getStringExtra("SearchKeyword");

		expLVSearchResult = (ExpandableListView) this.findViewById(R.id.expLVSearchResult);
		shopSearch = (ImageView) this.findViewById(R.id.shopSearch);
		shopName = (TextView) this.findViewById(R.id.shopName);
		shopEt = (EditText) this.findViewById(R.id.shopEt);
		editTxtLayout = (RelativeLayout) this.findViewById(R.id.editTxtLayout);

		// Handles only the keyboard's search action; returning false for any other action leaves
		// it to the default handling.
		shopEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Trimmed, so a field holding only spaces becomes empty and getSearchResult
					// skips the query.
					searchKeyword = shopEt.getText().toString().trim();
					Log.e("shopEtStr", searchKeyword);
					KeyBoardManager.closeKeyBoard(context, shopEt);
					// Cleared after the keyword is copied out; the submitted keyword appears in
					// shopName instead.
					shopEt.setText("");
					getSearchResult();
					handled = true;
				}
				return handled;
			}
		});

		getSearchResult();
    }

    /**
     * Does nothing for a null or empty keyword, leaving the previous results and title in place.
     * searchItemList is replaced before getSearchHeader runs, so the header counts come from the
     * new results.
     */
    private void getSearchResult(){
        if( !TextUtils.isEmpty(searchKeyword) ){
            searchItemList = DBHelper.getInstance(context).getSearchList(searchKeyword);
            getSearchHeader();
            shopName.setText(searchKeyword);
        }
    }

	public void backBtn(View v) {
		finish();
	}

	/**
	 * Builds the three headers in a fixed order with ids 1 to 3, reading inner lists 0 to 2.
	 * searchItemList must therefore hold at least three lists, or get throws
	 * IndexOutOfBoundsException. A new adapter is set on every search so the list redraws from the
	 * new data.
	 */
	private void getSearchHeader(){

		searchHeaderList = new ArrayList<SearchHeader>();
		SearchHeader temp = new SearchHeader();
		temp.setHeaderName("LISTINGS");
		temp.setId(1);
		temp.setItemNumber(searchItemList.get(0).size());
		searchHeaderList.add(temp);

		SearchHeader temp2 = new SearchHeader();
		temp2.setHeaderName("COUPONS");
		temp2.setId(2);
		temp2.setItemNumber(searchItemList.get(1).size());
		searchHeaderList.add(temp2);

		SearchHeader temp3 = new SearchHeader();
		temp3.setHeaderName("EVENTS");
		temp3.setId(3);
		temp3.setItemNumber(searchItemList.get(2).size());
		searchHeaderList.add(temp3);

		expLVSearchResult.setAdapter(new SearchAdapter());
		expLVSearchResult.setOnChildClickListener(searchDeatailClick);
	}

	
	/**
	 * Chooses the detail screen from the item's type: 1 opens the business screen, 2 the event
	 * screen, 3 the coupon screen, and any other value falls back to the business screen. Each
	 * screen receives the item id under its own extra key. For example, a type 3 item opens
	 * CouponsDetailsActivity with "CouponId".
	 */
	private OnChildClickListener searchDeatailClick=new OnChildClickListener() {
		
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

            SearchItem temp = searchItemList.get(groupPosition).get(childPosition);
            Intent intent;

            if( temp.getItemType() == 1 ){
                intent = new Intent(context, ShopDetailsActivity.class);
                intent.putExtra("SelectedBusinessId", temp.getItemId());
            }
            else if( temp.getItemType() == 2 ){
                intent = new Intent(context, EventDetailsActivity.class);
                intent.putExtra("SelectedEventId", temp.getItemId());
            }
            else if( temp.getItemType() == 3 ){
                intent = new Intent(context, CouponsDetailsActivity.class);
                intent.putExtra("CouponId", temp.getItemId());
            }
            else{
                intent = new Intent(context, ShopDetailsActivity.class);
                intent.putExtra("SelectedBusinessId", temp.getItemId());
            }
			startActivity(intent);

			// False tells the ExpandableListView that the click was not consumed.
			return false;
		}
	};
	
	
	/**
	 * Reads the activity's fields directly instead of holding its own copy. getGroupCount uses the
	 * header list while getChildrenCount uses searchItemList, so a group position must be valid in
	 * both.
	 */
	private class SearchAdapter extends BaseExpandableListAdapter {
		
		@Override
		public int getGroupCount() {
			return searchHeaderList.size();
		}
		
		@Override
		public int getChildrenCount(int groupPosition) {
			return searchItemList.get(groupPosition).size();
		}
		
		@Override
		public Object getGroup(int groupPosition) {
			return searchHeaderList.get(groupPosition);
		}
		
		@Override
		public Object getChild(int groupPosition, 
				int childPosition) {
			return searchItemList.get(groupPosition).get(childPosition);
		}
		
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// The id is only the position inside its group, so children of different groups can
			// share an id.
			return childPosition;
		}
		
		@Override
		public boolean hasStableIds() {
			return true;
		}
		
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			// Reuses the recycled row when one is passed and inflates only when it is null.
			// attachToRoot is false because the list adds the row itself.
			if( convertView == null ){
				LayoutInflater inflater=((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
				convertView = inflater.inflate(R.layout.row_search_group_title, parent, false);
			}
			
			TextView txtSearchGroupName = (TextView)convertView.findViewById(R.id.txtSearchGroupName);
			TextView txtSearchGroupNumber = (TextView)convertView.findViewById(R.id.txtSearchGroupNumber);
			ImageView imgSearchGroupArrow = (ImageView)convertView.findViewById(R.id.imgSearchGroupArrow);
			
			SearchHeader temp = searchHeaderList.get(groupPosition);
			
			txtSearchGroupName.setText(temp.getHeaderName());
			// A group with 4 items shows "(4)".
			txtSearchGroupNumber.setText("(" + temp.getItemNumber() + ")");
			
			// Set on every bind because a recycled row still shows the arrow from its last use.
			if( isExpanded )
				imgSearchGroupArrow.setImageResource(R.drawable.ic_action_collapse);
			else
				imgSearchGroupArrow.setImageResource(R.drawable.ic_action_expand);	
			
			return convertView;
		}
		
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			if( convertView == null ){
				LayoutInflater inflater=((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
				convertView = inflater.inflate(R.layout.row_search_item_list, parent, false);
			}
			
			ImageView imgItemIcon = (ImageView)convertView.findViewById(R.id.imgItemIcon);
			TextView txtSearchItemName = (TextView)convertView.findViewById(R.id.txtSearchItemName);
			
			SearchItem temp = searchItemList.get(groupPosition).get(childPosition);
			
			txtSearchItemName.setText(temp.getItemText());
			// Default icon. It stays when nothing below matches, for example a type 1 item in
			// category 5 with an empty type list, or a category outside 1 to 5.
			int iconRes = R.drawable.icon_event;

            // For types 1 and 3, the icon comes from the category. Category 5 looks at its type
            // list, and every other category uses its category id.
            if (temp.getItemType() == 1 || temp.getItemType() == 3) {
                if (temp.getCategoryId() == 5) {
                    if(temp.getTypeList() != null) {
                        if(temp.getTypeList().size() > 0) {
                            // Only the first type entry counts, and its id is parsed as an int,
                            // which throws NumberFormatException if it is not numeric. For
                            // example, a first id of "48" selects the ATM icon, while an unlisted
                            // id such as "47" keeps the default.
                            switch (Integer.parseInt(temp.getTypeList().get(0).getId())) {
                                case 46:
                                    iconRes = R.drawable.service_icon_real_estate;
                                    break;
                                case 48: //ATM
                                    iconRes = R.drawable.service_icon_atm;
                                    break;
                                case 49: //Car Rentals
                                    iconRes = R.drawable.service_icon_car_rentals;
                                    break;
                                case 50: //Banks
                                    iconRes = R.drawable.service_icon_banks;
                                    break;
                                case 51: //Airports
                                    iconRes = R.drawable.service_icon_airports;
                                    break;
                                case 52: //Hospitals
                                    iconRes = R.drawable.service_icon_hospitals;
                                    break;
                                case 61: //Hair Salon
                                    iconRes = R.drawable.service_icon_hair_salons;
                                    break;
                                case 62: //Movie Theatre
                                    iconRes = R.drawable.service_icon_movie_theatres;
                                    break;
                                case 63: //Pharmacy
                                    iconRes = R.drawable.service_icon_pharmacies;
                                    break;
                                case 64: //Place of Worship
                                    iconRes = R.drawable.service_icon_place_of_worship;
                                    break;
                                case 65: //Post Offices
                                    iconRes = R.drawable.service_icon_post_offices;
                                    break;
                                case 66: //Supermarket
                                    iconRes = R.drawable.service_icon_supermarkets;
                                    break;
                                case 67: //Taxis
                                    iconRes = R.drawable.service_icon_taxis;
                                    break;
                                case 68: //Veterinary Care Centers
                                    iconRes = R.drawable.service_icon_vetenari_cares;
                                    break;
                                case 69: //Walk-in Clinic
                                    iconRes = R.drawable.service_icon_walk_in_clinic;
                                    break;
                                case 70: //Gas Stations
                                    iconRes = R.drawable.service_icon_gas_stations;
                                    break;
                                case 71: //Fitness Clubs and Gyms
                                    iconRes = R.drawable.service_icon_fitness_clubs;
                                    break;
                                case 72: //Convenience Stores
                                    iconRes = R.drawable.service_icon_convenience_stors;
                                    break;
                                case 73: //Car Repairs
                                    iconRes = R.drawable.service_icon_car_repairs;
                                    break;
                                case 74: //Bus Stops
                                    iconRes = R.drawable.service_icon_bus_stops;
                                    break;
                                case 75: //Beers and Liquors
                                    iconRes = R.drawable.service_icon_beers_and_liquirs;
                                    break;
                            }
                        }
                    }
                }
                else {
                    // Categories 1 to 4 map to the eat, shop, stay and play icons; any other id
                    // keeps the default.
                    switch (temp.getCategoryId()) {
                        case 1:
                            iconRes = R.drawable.explor_eat;
                            break;
                        case 4:
                            iconRes = R.drawable.explor_play;
                            break;
                        case 2:
                            iconRes = R.drawable.explor_shop;
                            break;
                        case 3:
                            iconRes = R.drawable.explor_stay;
                            break;
                    }
                }
            }
            else if (temp.getItemType() == 2) {
                // Sets the same icon as the default, so type 2 items always show it whatever their
                // category.
                iconRes = R.drawable.icon_event;
            }

			// Picasso loads a local drawable resource id here, not a URL.
			Picasso.with(context)
					.load(iconRes)
					.into(imgItemIcon);

			return convertView;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Acts only when the tapped view is shopSearch. It sets the shared AppConstant.shopIndex flag
	 * to 1, replaces the title and search icon with the text field, opens the keyboard and focuses
	 * the field.
	 */
	public void startSearch(View v){

		if( v.getId() == R.id.shopSearch ){

			AppConstant.shopIndex = 1;
			editTxtLayout.setVisibility(View.VISIBLE);
			shopName.setVisibility(View.GONE);
			shopSearch.setVisibility(View.GONE);

			KeyBoardManager.openKeyBoard(context, shopSearch);

			shopEt.requestFocus();

			Log.e("Shop Search", ": " + AppConstant.shopIndex);
		}
	}

	/**
	 * Leaves edit mode, resets AppConstant.shopIndex to 0, restores the title and search icon, and
	 * runs a search with whatever the field held.
	 */
	public void searchGoneBtn(View v){

		AppConstant.shopIndex = 0;
		shopSearch.setVisibility(View.VISIBLE);
		shopName.setVisibility(View.VISIBLE);
		editTxtLayout.setVisibility(View.GONE);

		// Read before the field is cleared and not trimmed, unlike the keyboard search action, so
		// "  " counts as non-empty and is queried. An empty field keeps the old results and title,
		// but searchKeyword becomes "".
		searchKeyword = shopEt.getText().toString();

		KeyBoardManager.closeKeyBoard(context, shopEt);
		shopEt.setText("");

		getSearchResult();
	}
}
