package com.rennonia.library.widget.topTab.subsidy;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.Serializable;

/**
 * A ViewPager whose swiping can be switched off; pages can still be changed from code. It is
 * Serializable so a fragment can be handed it in its arguments.
 */
public class SuperViewPager extends ViewPager implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean canScroll = true;

    public SuperViewPager(Context context) {
        super(context);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Whether the pager is live, as set by setIsCanScroll; page listeners load their fragments only
     * then.
     */
    public boolean isLoadEnabled() {
        return canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
