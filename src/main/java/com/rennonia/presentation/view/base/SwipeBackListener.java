/*
 * Gesture listener for swipe-back that reacts only to scrolls: a drag to the right calls the
 * activity's onBackPressed. Every other callback returns false or does nothing.
 */
package com.rennonia.presentation.view.base;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeBackListener implements GestureDetector.OnGestureListener {
    Activity activity;

    public SwipeBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // a mostly horizontal swipe to the right closes the activity
        boolean return_value = false;
        // Both points are in pixels. For example, a down event at (50,300) followed by a move to
        // (180,330) gives a horizontal gain of 130 (over 100) and a vertical drift of 30 (under
        // 60), so back is pressed.
        if ((e2.getX() - e1.getX()) > 100) {
            if (Math.abs(e1.getY() - e2.getY()) < 60) {
                activity.onBackPressed();
                return_value = true;
            }
        }
        // Returning true tells GestureDetector the event was handled, so the base activities'
        // dispatchTouchEvent stops it there.
        return return_value;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

}
