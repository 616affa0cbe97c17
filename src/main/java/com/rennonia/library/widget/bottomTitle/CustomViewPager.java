/*
 * Pager whose swipe handling can be switched off: while scrollable is false, both touch methods
 * return false without calling the pager, so touches are neither intercepted nor used to move
 * pages, and setCurrentItem still works.
 */
package com.rennonia.library.widget.bottomTitle;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	private boolean scrollable = false;

	public void setScrollable(boolean able) {
		scrollable = able;
	}

	/**
	 * 构造方法
	 *
	 * @param context
	 * @param attrs
	 */
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollable) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollable) {
			return super.onTouchEvent(ev);
		} else {
			return false;
		}
	}
}
