package com.rennonia.library.widget.circleProgress;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The login screen's state mark: showLoading spins it, and a state set afterwards shows once
 * refresh() is called.
 */
public class CircleProgressForLI extends CircleProgressForDia {

    public CircleProgressForLI(Context context) {
        this(context, null);
    }

    public CircleProgressForLI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        setCurrentState(STATE_LOADING);
        startLoading();
    }

    /**
     * Stops the spinning and draws the current state.
     */
    public void refresh() {
        stopLoading();
    }
}
