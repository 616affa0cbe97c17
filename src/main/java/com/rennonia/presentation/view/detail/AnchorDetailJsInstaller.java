/*
 * When the page finishes loading, this hook adds the activity's jsInteraction object to its
 * WebView under the name "android". It does so only when the user agent matches a fixed literal.
 */
package com.rennonia.presentation.view.detail;

import android.annotation.SuppressLint;

import com.rennonia.library.util.AppState;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

class AnchorDetailJsInstaller implements ProgressWebChromeClient.ProgressDoneListener {

    final AnchorDetailActivity activity;

    AnchorDetailJsInstaller(AnchorDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onProgressDone() {
        // Calling equalsIgnoreCase on the literal means a null user agent compares as false
        // instead of throwing.
        if ("".equalsIgnoreCase(AppState.getUserAgent())) {
            if (activity.webView != null) {
                activity.webView.addJavascriptInterface(activity.jsInteraction, "android");
            }
        }
    }
}
