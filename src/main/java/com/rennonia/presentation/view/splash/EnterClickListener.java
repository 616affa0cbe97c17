/*
 * Handles the splash enter tap. It closes the shared ClickBean gate first so repeated taps are
 * ignored, then clears the activity's first-start flag and calls goNext.
 */
package com.rennonia.presentation.view.splash;

import android.view.View;

import com.rennonia.presentation.model.localevent.ClickBean;

class EnterClickListener implements View.OnClickListener {

    final SplashActivity activity;


    EnterClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            activity.firstStart = false;
            activity.goNext();
        }
    }
}
