/*
 * Animates a FrameLayout child with a 400 ms eased translation, then moves it for real by setting
 * its left margin to the width passed in. The constructor configures and starts the animation. The
 * layout change happens in onAnimationEnd, which runs because the object listens to itself.
 */
package com.miruvod.Menu;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Slides the panel right by width to show the menu under it, and leaves it there. Starts on
 * construction.
 */
public class ExpandAnimation extends TranslateAnimation implements Animation.AnimationListener {
	private LinearLayout slidingLayout;
	/**
	 * Left margin in pixels given to the panel at the end; a width of 300 leaves it laid out 300
	 * pixels from its parent's left edge.
	 */
	private int panelWidth;

	public ExpandAnimation(LinearLayout layout, int width, int fromXType, float fromXValue, int toXType,
			float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
		slidingLayout = layout;
		panelWidth = width;
		setDuration(400);
		setFillAfter(false);
		setInterpolator(new AccelerateDecelerateInterpolator());
		setAnimationListener(this);
		slidingLayout.startAnimation(this);
	}

	public void onAnimationEnd(Animation animation) {
		// The cast needs the panel's parent to give it FrameLayout.LayoutParams.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingLayout.getLayoutParams();
		params.leftMargin = panelWidth;
		slidingLayout.clearAnimation();
		slidingLayout.setLayoutParams(params);
		slidingLayout.requestLayout();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
