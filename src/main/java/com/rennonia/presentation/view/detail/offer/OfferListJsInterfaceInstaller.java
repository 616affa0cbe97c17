/*
 * When the page finishes loading, adds OfferListDetailActivity's jsInterface to its web view under
 * the name "android". This happens only for a user agent equal to ZTE, ignoring case, and only if
 * the web view exists.
 */
package com.rennonia.presentation.view.detail.offer;

import android.annotation.SuppressLint;

import com.rennonia.library.util.AppState;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

class OfferListJsInterfaceInstaller implements ProgressWebChromeClient.ProgressDoneListener {
    final OfferListDetailActivity it;

    OfferListJsInterfaceInstaller(OfferListDetailActivity it) {
        this.it = it;
    }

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
