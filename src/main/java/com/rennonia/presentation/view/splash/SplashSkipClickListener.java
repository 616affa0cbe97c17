/*
 * Click handler for skipping the splash: a tap only asks the activity to request its splash
 * configuration.
 */
package com.rennonia.presentation.view.splash;

import android.view.View;

class SplashSkipClickListener implements View.OnClickListener {

    final SplashActivity activity;


    SplashSkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestSplashConfig();
    }
}
