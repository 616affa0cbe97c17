/*
 * Each time page loading finishes and the stored user agent is empty, exposes the activity's
 * JavaScript bridge to the page as android. Unlike the detail screen's callback, this one never
 * reloads the page.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.annotation.SuppressLint;

import com.rennonia.library.util.AppState;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

/**
 * Registers the JavaScript interface when page loading is done
 */
class HighValueGuideWebCallback implements ProgressWebChromeClient.ProgressDoneListener {
    final HighValueGuideActivity activity;

    HighValueGuideWebCallback(HighValueGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onProgressDone() {
        if ("".equalsIgnoreCase(AppState.getUserAgent()) && activity.webView != null) {
            activity.webView.addJavascriptInterface(activity.jsInteraction, "android");
        }
    }
}
