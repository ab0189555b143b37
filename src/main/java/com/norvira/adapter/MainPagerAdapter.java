/*
 * Fills a ViewPager with one full-screen image page per ImageTable row, loading
 * AppConstant.imageBaseUrl plus the row's image URL through Picasso and showing
 * slide_image_placeholder while loading or on error. Tapping a page opens a details screen chosen
 * by the row's object type id. instantiateItem adds the page view to the pager and returns that
 * same view as its key, destroyItem removes it, and isViewFromObject compares the two by identity.
 */
package com.norvira.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvira.EventDetailsActivity;
import com.norvira.R;
import com.norvira.ShopDetailsActivity;
import com.norvira.dbholder.ImageTable;
import com.norvira.utils.AppConstant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainPagerAdapter extends PagerAdapter {

	private final Context context;
	/**
	 * Held by reference; getCount and the click handler both read it live.
	 */
	private final ArrayList<ImageTable> imageInfos;
	private LayoutInflater inflater;

	public MainPagerAdapter(Context con, ArrayList<ImageTable> imageInfos) {
		super();
		this.context = con;
		this.imageInfos = imageInfos;
	}

	@Override
	public int getCount() {
		return imageInfos.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Not attached here, because the page is added to the pager explicitly after its listener
		// is set.
		View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
				container, false);

		ImageView mainLayout = (ImageView) viewLayout
				.findViewById(R.id.mainLayout);

		Picasso.with(context).load( AppConstant.imageBaseUrl
				+ imageInfos.get(position).getImageUrl()).placeholder(R.drawable.slide_image_placeholder).error(R.drawable.slide_image_placeholder).into(mainLayout);
		
		mainLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ImageTable temp = imageInfos.get(position);

				Intent intent = null;
				// A type id of 1 opens the shop screen; any other value, for example 0 or 2, falls
				// through to the event screen. Both branches pass getBusinessId, only under a
				// different extra key.
				if (temp.getObjectTypeId() == 1) {
					intent = new Intent(context, ShopDetailsActivity.class);
					intent.putExtra("SelectedBusinessId", temp.getBusinessId());
				} else {
					intent = new Intent(context, EventDetailsActivity.class);
					intent.putExtra("SelectedEventId", temp.getBusinessId());
				}
				context.startActivity(intent);
			}
		});
		((ViewPager) container).addView(viewLayout);

		return viewLayout;
	}

	protected Resources getResources() {
		return null;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((RelativeLayout) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The cast requires the root of layout_fullscreen_image to be a RelativeLayout, otherwise
		// it throws ClassCastException.
		return view == ((RelativeLayout) object);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no pager state is kept across a save and restore.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
