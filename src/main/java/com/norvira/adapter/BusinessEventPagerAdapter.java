package com.norvira.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvira.R;
import com.norvira.dbholder.ImageTable;
import com.norvira.utils.AppConstant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages the images of one business or event on its details screen, one image a page.
 */
public class BusinessEventPagerAdapter extends PagerAdapter {

	private final Context context;
	private final ArrayList<ImageTable> imageInfos;
	private LayoutInflater inflater;

	public BusinessEventPagerAdapter(Context con, ArrayList<ImageTable> imageInfos) {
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
		View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
				container, false);

		ImageView mainLayout = (ImageView) viewLayout
				.findViewById(R.id.mainLayout);

		Picasso.with(context).load( AppConstant.imageBaseUrl
				+ imageInfos.get(position).getImageUrl()).placeholder(R.drawable.slide_image_placeholder).error(R.drawable.slide_image_placeholder).into(mainLayout);

		((ViewPager) container).addView(viewLayout);

		return viewLayout;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((RelativeLayout) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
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
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
