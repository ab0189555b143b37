/*
 * Swaps ViewPager's private scroller, by reflection, for one that scales the duration passed to
 * every startScroll. Both constructors do the swap. setScrollDurationFactor then changes that
 * scroller's factor, which applies to scrolls started afterwards. If reflection fails, the pager
 * keeps its own scroller and the setter does nothing.
 */
package com.norvira.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page change scrolls slower or faster: setScrollDurationFactor multiplies the
 * duration of every scroll.
 */
public class CustomDurationViewPager extends ViewPager {
	/**
	 * Stays null when the swap fails; setScrollDurationFactor checks for this.
	 */
	private DurationScroller mScroller = null;

	public CustomDurationViewPager(Context context) {
		super(context);
		postInitViewPager();
	}

	public CustomDurationViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		postInitViewPager();
	}

	/** Puts a DurationScroller in place of ViewPager's own scroller. */
	private void postInitViewPager() {
		try {
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			// Reusing ViewPager's own static interpolator keeps the easing curve, so only the
			// speed changes.
			mScroller = new DurationScroller(getContext(), (Interpolator) interpolator.get(null));
			scroller.set(this, mScroller);
		} catch (Exception e) {
			// A missing field or denied access is only logged; the pager then scrolls at its
			// normal speed.
			Log.e("CustomDurationViewPager", "Scroller not replaced: " + e);
		}
	}

	public void setScrollDurationFactor(double scrollFactor) {
		if (mScroller != null) {
			mScroller.scrollFactor = scrollFactor;
		}
	}

	private static class DurationScroller extends Scroller {
		/**
		 * Duration multiplier; the default of 1 leaves durations unchanged.
		 */
		private double scrollFactor = 1;

		public DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// The product is truncated: 333 ms with factor 0.5 gives 166.5, which becomes 166.
			super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
		}
	}
}
