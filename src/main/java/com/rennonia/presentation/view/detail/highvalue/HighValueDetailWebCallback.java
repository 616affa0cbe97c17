/*
 * When page loading finishes and the stored user agent is empty, reloads the activity's URL once
 * and exposes the activity's JavaScript bridge to the page under the name android.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.annotation.SuppressLint;

import com.rennonia.library.util.AppState;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

/**
 * WebChrome done progress listener
 */
class HighValueDetailWebCallback implements ProgressWebChromeClient.ProgressDoneListener {
    final HighValueDetailActivity activity;

    HighValueDetailWebCallback(HighValueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onProgressDone() {
        if ("".equalsIgnoreCase(AppState.getUserAgent()) && activity.webView != null) {
            // pageReady is cleared before loadUrl, so the progress-done call that follows the
            // reload does not start yet another reload.
            if (activity.pageReady) {
                activity.pageReady = false;
                activity.webView.loadUrl(activity.url);
            }
            activity.webView.addJavascriptInterface(activity.jsInteraction, "android");
        }
    }
}
