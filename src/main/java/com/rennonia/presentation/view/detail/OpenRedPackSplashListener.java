/*
 * Splash-ad listener for the red-pack screen. While activity.active is true, both a dismissal and
 * a no-ad result build a new SplashAD on the same container, skip view and listener, so ads keep
 * cycling. Each tick writes the remaining seconds onto the skip view.
 */
package com.rennonia.presentation.view.detail;

import android.util.Log;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

class OpenRedPackSplashListener implements SplashADListener {

    final OpenRedPackActivity activity;

    OpenRedPackSplashListener(OpenRedPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADDismissed() {
        Log.e("OpenRedPackActivity", "ad dismiss");
        if (activity.active) {
            // The new SplashAD reuses activity.splashListener rather than this instance, so later
            // events go to whatever that field holds.
            new SplashAD(activity, activity.containerView, activity.skipView, "", "", activity.splashListener, 0);
        }
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.e("OpenRedPackActivity", "");
        if (activity.active) {
            new SplashAD(activity, activity.containerView, activity.skipView, "", "", activity.splashListener, 0);
        }
    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Truncates to whole seconds, then adds one. 2500 ms shows 3, 3000 ms shows 4 and 400 ms
        // shows 1.
        String content = ((int) (millisUntilFinished / 1000) + 1) + "";
        activity.skipView.setText(content);
    }
}
