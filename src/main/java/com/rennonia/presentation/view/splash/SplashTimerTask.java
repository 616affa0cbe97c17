/*
 * Each timer tick sends empty message 0 to the activity's handler, which processes it on its own
 * thread.
 */
package com.rennonia.presentation.view.splash;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

    final SplashActivity activity;


    SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
