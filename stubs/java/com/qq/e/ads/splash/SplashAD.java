// Stand-in for the GDT ad SDK's splash ad (com.qq.e.ads.splash), which is not served. Creating one
// starts an ad request. There is no ad service behind it, so every request ends in onNoAD, posted
// on the main thread after a short delay (never during the constructor, so a listener that starts
// a new request from onNoAD does not spin). A request made by an activity that is finishing by
// then gets no answer.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {
    private static final long NO_AD_DELAY_MS = 500;
    private static final int ERROR_NO_AD = -1;

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, SplashADListener listener) {
        this(activity, container, null, appId, posId, listener, 0);
    }

    public SplashAD(final Activity activity, ViewGroup container, View skipContainer, String appId, String posId,
                    final SplashADListener listener, int fetchDelay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    listener.onNoAD(ERROR_NO_AD);
                }
            }
        }, NO_AD_DELAY_MS);
    }
}
