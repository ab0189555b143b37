/*
 * Builds each page through MainPagerAdapter, then removes the tap handling from the page's
 * mainLayout, so a page only shows its image.
 */
package com.norvira.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvira.R;
import com.norvira.dbholder.ImageTable;

import java.util.ArrayList;

/**
 * Pages the images of one business or event on its details screen, one image a page: the pages of
 * MainPagerAdapter, except that a tap on an image opens nothing.
 */
public class BusinessEventPagerAdapter extends MainPagerAdapter {

	public BusinessEventPagerAdapter(Context con, ArrayList<ImageTable> imageInfos) {
		super(con, imageInfos);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View viewLayout = (View) super.instantiateItem(container, position);
		View mainLayout = viewLayout.findViewById(R.id.mainLayout);
		mainLayout.setOnClickListener(null);
		// setOnClickListener makes a view clickable even when given null, so this must come after
		// it, or the page would still take taps.
		mainLayout.setClickable(false);
		return viewLayout;
	}
}
