/*
 * Progress-done callback that registers the activity's jsInteraction object as the page's
 * JavaScript "android" object once loading finishes, provided AppState's user-agent comparison
 * below passes.
 */
package com.rennonia.presentation.view.detail;

import android.annotation.SuppressLint;

import com.rennonia.library.util.AppState;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

class OtherDetailJsListener implements ProgressWebChromeClient.ProgressDoneListener {

    final OtherDetailActivity activity;

    OtherDetailJsListener(OtherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onProgressDone() {
        // The null check skips registration whenever the activity currently has no web view.
        if ("".equalsIgnoreCase(AppState.getUserAgent()) && activity.webView != null) {
            activity.webView.addJavascriptInterface(activity.jsInteraction, "android");
        }
    }
}
