/*
 * Turns a list of ExploreImageTable rows into full-screen ViewPager pages. Each picture loads with
 * Picasso from AppConstant.imageBaseUrl plus the row's image path, with slide_image_placeholder
 * shown while loading or on failure. Tapping a page looks up the explore name through DBHelper,
 * stores it in the static AppConstant.explorerCategoryName and opens ExplorerDetailsActivity with
 * the row's explore id. instantiateItem adds each page to the pager and destroyItem removes it,
 * and the returned page view also serves as its key.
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

import com.norvira.ExplorerDetailsActivity;
import com.norvira.R;
import com.norvira.dbholder.DBHelper;
import com.norvira.dbholder.ExploreImageTable;
import com.norvira.utils.AppConstant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExploreImagePageAdapter extends PagerAdapter {

	private final Context context;
	/**
	 * Kept by reference, so getCount and the tap handler read whatever the list holds at the
	 * moment they run.
	 */
	private final ArrayList<ExploreImageTable> imageInfos;
	private LayoutInflater inflater;

	public ExploreImagePageAdapter(Context con,ArrayList<ExploreImageTable> imageInfos) {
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
		// attachToRoot is false because the page is added to the pager by hand once it is set up.
		View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
				container, false);

		ImageView mainLayout = (ImageView) viewLayout
				.findViewById(R.id.mainLayout);

		// The URL is plain concatenation with no separator added, so the base and the stored path
		// must join as they stand.
		Picasso.with(context).load( AppConstant.imageBaseUrl
				+ imageInfos.get(position).getImage()).placeholder(R.drawable.slide_image_placeholder).error(R.drawable.slide_image_placeholder).into(mainLayout);
		mainLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The row is read when the tap happens, using the position captured when the page
				// was built.
				ExploreImageTable temp = imageInfos.get(position);

				Intent intent = new Intent(context,
						ExplorerDetailsActivity.class);

				// Written to a shared static field rather than the intent, so each tap overwrites
				// the name left by the previous one.
				AppConstant.explorerCategoryName = DBHelper.getInstance(
						context).getExploreNameById(temp.getExploreId());

				intent.putExtra("SelectedExploreId", temp.getExploreId());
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
		// The identity test matches because instantiateItem returns the page view itself as the
		// key object.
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
