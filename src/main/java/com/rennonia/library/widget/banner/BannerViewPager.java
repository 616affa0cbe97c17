/*
 * A ViewPager that takes a drag only once it is clearly horizontal and lets its parent keep
 * vertical drags. dispatchTouchEvent keeps the down point and two flags across one gesture:
 * intercepting is set once the horizontal threshold is passed, and stopped once the gesture has
 * gone vertical. The touch overrides catch IllegalArgumentException from the base ViewPager, log
 * it and report the event as unhandled. scrollTo is ignored while scrolling is switched off
 * through setScanScroll.
 */
package com.rennonia.library.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerViewPager extends ViewPager {
    /**
     * Switched by setScanScroll. CustomRotationBannerView turns it off when there is one ad or
     * none.
     */
    private boolean scrollEnabled = true;
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;

    private boolean intercepting = false;
    private boolean stopped = false;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        boolean rlt = false;
        try {
            rlt = super.onTouchEvent(arg0);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return rlt;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        //default false
        boolean rlt = false;
        try {
            rlt = super.onInterceptTouchEvent(arg0);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            rlt = false;
        }
        return rlt;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean rlt = false;
        // Events with two or more pointers are not dispatched, and the method returns false for
        // them.
        if (ev.getPointerCount() < 2) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case 5:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    stopped = false;
                    break;
                case MotionEvent.ACTION_UP:
                case 6:
                    // The parent is released only when a single pointer remains, so it can
                    // intercept the next gesture.
                    intercepting = false;
                    if(ev.getPointerCount() == 1)
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = ev.getRawX();
                    moveY = ev.getRawY();
                    // Once stopped is set, every move until the next down returns false without
                    // reaching the pager.
                    if(!stopped){
                        //正在横向滑动时直接分发给ViewPager
                        if(intercepting){
                            try {
                                return super.dispatchTouchEvent(ev);
                            } catch (IllegalArgumentException ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Distances use raw screen coordinates measured from the down point.
                        // Example: dx 40 with dy 20 claims the drag, dx 20 with dy 50 claims
                        // nothing yet and the move is dropped, and dy 120 stops the gesture
                        // whatever dx is.
                        float dx = (float) Math.abs(moveX - downX);
                        float dy = (float) Math.abs(moveY - downY);
                        if (dy < 100 && dx > 30) {
                            this.getParent().requestDisallowInterceptTouchEvent(true);
                            intercepting = true;
                            // Breaking here lets this move fall through to the normal dispatch
                            // below.
                            break;
                        }else if(dy>=100){
                            //直接拦截
                            stopped = true;
                            return false;
                        }
                    }
                    // Moves that pass neither threshold are not delivered to the pager.
                    return false;
                default:
                    break;
            }
            rlt = super.dispatchTouchEvent(ev);
        }

        return rlt;
    }

    public void setScanScroll(boolean s) {
        scrollEnabled = s;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollEnabled)
            super.scrollTo(x, y);
    }
}
