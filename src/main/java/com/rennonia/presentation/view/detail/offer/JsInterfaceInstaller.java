package com.rennonia.presentation.view.detail.offer;

import android.annotation.SuppressLint;

import com.rennonia.library.util.AppState;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

class JsInterfaceInstaller implements ProgressWebChromeClient.ProgressDoneListener {
    final OfferGuideActivity it;

    JsInterfaceInstaller(OfferGuideActivity it) {
        this.it = it;
    }

    /**
     * Adds the "android" JS bridge once loading finishes. This happens only when the user agent
     * equals "ZTE" (ignoring case) and the WebView exists.
     */
    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onProgressDone() {
        if ("ZTE".equalsIgnoreCase(AppState.getUserAgent())) {
            if (it.webView != null) {
                it.webView.addJavascriptInterface(it.jsInterface, "android");
            }
        }
    }
}
