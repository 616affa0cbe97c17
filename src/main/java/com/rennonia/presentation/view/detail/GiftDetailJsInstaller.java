/*
 * After the page finishes loading, this hook adds the activity's jsInteraction to its WebView as
 * "android". It acts only when the user agent matches a fixed literal, ignoring case.
 */
package com.rennonia.presentation.view.detail;

import android.annotation.SuppressLint;

import com.rennonia.library.util.AppState;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

class GiftDetailJsInstaller implements ProgressWebChromeClient.ProgressDoneListener {

    final GiftDetailActivity activity;

    GiftDetailJsInstaller(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onProgressDone() {
        // Calling the method on the literal makes a null user agent compare false instead of
        // throwing.
        if ("".equalsIgnoreCase(AppState.getUserAgent())) {
            if (activity.webView != null) {
                activity.webView.addJavascriptInterface(activity.jsInteraction, "android");
            }
        }
    }
}
