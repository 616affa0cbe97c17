package com.rennonia.presentation.view.home.fragment;

import android.annotation.SuppressLint;

import com.rennonia.library.util.AppState;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

/**
 * After page progress completes, the "android" bridge is added again. This happens only when the
 * user agent matches the checked value, ignoring case.
 */
class MyJsCallback implements ProgressWebChromeClient.ProgressDoneListener {

    final MyFragment owner;

    MyJsCallback(MyFragment myFragment) {
        owner = myFragment;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onProgressDone() {
        if ("ZTE".equalsIgnoreCase(AppState.getUserAgent()) && null != owner.webView) {
            owner.webView.addJavascriptInterface(owner.jsInteraction, "android");
        }
    }
}
