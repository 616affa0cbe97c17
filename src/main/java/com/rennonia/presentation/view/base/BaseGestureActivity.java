/*
 * Activity base that routes touches through a GestureDetector backed by SwipeBackListener when two
 * flags allow it. The detector is built in onCreate. setTranslucentStatus toggles one window flag
 * and leaves the rest unchanged.
 */
package com.rennonia.presentation.view.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.rennonia.presentation.view.base.callback.ViewLifecycle;

public abstract class BaseGestureActivity extends Activity implements ViewLifecycle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call this onCreate before setContentView, so the detector exists before any
        // content is shown.
        initGestureDetector();
    }

    GestureDetector gestureDetector;
    private boolean gestureActive = false;
    /**
     * gestureActive starts false and gestureAllowed starts true; swipe-back works only after
     * setGestureActive(true).
     */
    private boolean gestureAllowed = true;

    public void setGestureAllowed(boolean gestureAllowed) {
        this.gestureAllowed = gestureAllowed;
    }

    private void initGestureDetector() {
        if (gestureDetector == null) {
            // The application context is used, so the detector holds no reference to this
            // activity; only the listener keeps the activity.
            gestureDetector = new GestureDetector(getApplicationContext(),
                    new SwipeBackListener(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the detector consumes the event, for example a swipe that triggered back, the views
        // never see it.
        if (gestureActive && gestureAllowed) {
            if (gestureDetector.onTouchEvent(ev))
                return true;
            if (super.dispatchTouchEvent(ev))
                return true;
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public void setGestureActive(boolean active) {
        this.gestureActive = active;
    }

    /**
     * Status-bar helper: sets or clears the translucent-status window flag (API 19 and later).
     */
    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // The bitwise set and clear change only the translucent-status bit; setAttributes then
            // applies the modified parameters to the window.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
