/*
 * Animates a panel inside a FrameLayout with a 400 ms eased translation, and leaves it laid out
 * with a left margin of 0. The constructor configures the animation, makes the object its own
 * listener, resets the margin and starts the animation. Building the object is the only call a
 * caller makes; onAnimationEnd is reached through the listener.
 */
package com.miruvod.Menu;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Slides the opened panel back over the menu, and leaves it at the left edge. Starts on
 * construction.
 */
public class CollapseAnimation extends TranslateAnimation implements Animation.AnimationListener {
	/**
	 * The animated panel. Its parent must give it FrameLayout.LayoutParams, or the cast in
	 * setLeftMargin throws ClassCastException.
	 */
	private LinearLayout slidingLayout;

	public CollapseAnimation(LinearLayout layout, int width, int fromXType, float fromXValue, int toXType,
			float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
		slidingLayout = layout;
		setDuration(400);
		// The translation is not kept after it ends, so the panel's final place comes only from
		// its margin.
		setFillAfter(false);
		setInterpolator(new AccelerateDecelerateInterpolator());
		setAnimationListener(this);
		// The translation starts from the opened place, so the margin goes back to 0 first.
		setLeftMargin(0);
		slidingLayout.startAnimation(this);
	}

	private void setLeftMargin(int margin) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingLayout.getLayoutParams();
		params.leftMargin = margin;
		slidingLayout.setLayoutParams(params);
		slidingLayout.requestLayout();
	}

	public void onAnimationEnd(Animation animation) {
		slidingLayout.clearAnimation();
		setLeftMargin(0);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
