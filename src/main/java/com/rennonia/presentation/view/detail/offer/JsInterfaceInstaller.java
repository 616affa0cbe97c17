/*
 * When the page finishes loading, exposes the activity's jsInterface to page scripts under the
 * name "android". This happens only if AppState reports a user agent equal to ZTE, ignoring case,
 * and the web view exists.
 */
package com.rennonia.presentation.view.detail.offer;

import android.annotation.SuppressLint;

import com.rennonia.library.util.AppState;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

class JsInterfaceInstaller implements ProgressWebChromeClient.ProgressDoneListener {
    final OfferGuideActivity activity;

    JsInterfaceInstaller(OfferGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onProgressDone() {
        if ("ZTE".equalsIgnoreCase(AppState.getUserAgent())) {
            if (activity.webView != null) {
                activity.webView.addJavascriptInterface(activity.jsInterface, "android");
            }
        }
    }
}
