/*
 * Pull-to-refresh frame that installs a PtrCatHeader as its header and UI handler. Once
 * setViewPager has been called, it also splits each touch gesture by direction between a
 * horizontal pager swipe and the vertical pull. ACTION_DOWN records the start point, the first
 * ACTION_MOVE past the touch slop locks the direction, and ACTION_UP or ACTION_CANCEL clears the
 * lock.
 */
package com.rennonia.library.widget.ptr.custom.cat;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.rennonia.library.widget.ptr.PtrFrameLayout;

public class PtrCatFrameLayout extends PtrFrameLayout {
	
	private ViewPager viewPager;

	// 用于判断是否触发着ViewPager的滑动事件
	private boolean viewPagerDragging;
	// 判断是否已锁定滑动方向
	private boolean directionLocked;
	// 判断ViewPager滑动与否的临界值，即必须滑动到多少值之后才触发事件
	private int touchSlop;
	// 手指按下时的坐标
	private float downX;
	private float downY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (viewPager == null) {
			return super.dispatchTouchEvent(ev);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downX = ev.getX();
			viewPagerDragging = false;
			directionLocked = false;
			break;
		// Until a direction is locked, every move is routed as a pager drag. Example with
		// touchSlop 16 and a down at (100,100): a move to (130,110) locks horizontal, while a move
		// to (105,130) locks vertical and hands the gesture to the pull.
		case MotionEvent.ACTION_MOVE:
			if (!directionLocked) {
				viewPagerDragging = true;
				float currentY = ev.getY();
				float currentX = ev.getX();
				float rangeX = Math.abs(currentX - downX);
				float rangeY = Math.abs(currentY - downY);
				// Equal ranges, including a zero-distance move, decide nothing and leave the
				// gesture unlocked.
				if (rangeX == rangeY) {
					break;
				}
				if (rangeX > touchSlop && rangeX > rangeY) {
					// 横向移动，锁定事件先由ViewPager拦截
					viewPagerDragging = true;
					directionLocked = true;
					break;
				}

				if (rangeY > touchSlop) {
					// 纵向移动，锁定事件由Ptr处理
					viewPagerDragging = false;
					directionLocked = true;
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			viewPagerDragging = false;
			directionLocked = false;
			break;
		}
		return viewPagerDragging ? dispatchTouchEventSuper(ev) : super.dispatchTouchEvent(ev);
	}

	public PtrCatFrameLayout(Context context) {
		super(context);
		initHeader();
	}

	public PtrCatFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader();
	}

	public PtrCatFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader();
	}

	private void initHeader() {
		PtrCatHeader catHeader = new PtrCatHeader(getContext());
		setHeaderView(catHeader);
		addUiHandler(catHeader);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		if (this.viewPager == null) {
			throw new IllegalArgumentException("viewPager can not be null");
		}
		// touchSlop stays 0 before this call, but dispatchTouchEvent only reads it once a pager is
		// set.
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
	}
}
