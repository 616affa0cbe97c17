/*
 * Scroller that ignores any requested duration: both startScroll overloads pass fixedDuration
 * instead.
 */
package com.rennonia.library.widget.bottomTitle;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

	/**
	 * Stays 0 because nothing sets it, so each scroll ends in a single step and page changes jump
	 * without animation.
	 */
	private int fixedDuration = 0;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@TargetApi(11)
	public FixedSpeedScroller(Context context, Interpolator interpolator,
			boolean flywheel) {
		super(context, interpolator, flywheel);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.fixedDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, this.fixedDuration);
	}
}
