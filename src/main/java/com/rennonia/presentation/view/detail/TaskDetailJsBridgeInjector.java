/*
 * Once the page's progress completes, the activity's jsInteraction is added to the web view under
 * the name "android". This happens only when the stored user agent matches a fixed value, ignoring
 * case, and the web view is not null.
 */
package com.rennonia.presentation.view.detail;

import android.annotation.SuppressLint;

import com.rennonia.library.util.AppState;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

class TaskDetailJsBridgeInjector implements ProgressWebChromeClient.ProgressDoneListener {
    final TaskDetailActivity activity;

    TaskDetailJsBridgeInjector(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onProgressDone() {
        if ("ZTE".equalsIgnoreCase(AppState.getUserAgent()) && activity.webView != null) {
            activity.webView.addJavascriptInterface(activity.jsInteraction, "android");
        }
    }
}
