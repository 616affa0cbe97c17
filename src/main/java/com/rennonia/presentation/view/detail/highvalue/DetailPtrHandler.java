/*
 * Pull-to-refresh handler for the high-value detail screen. A pull is allowed only when
 * PtrScrollHelper.canPullDown approves it for the activity's webView. Starting a refresh hides the
 * chrome client's progress display, reopens the shared ClickBean tap gate, and reloads
 * activity.url in the same WebView.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.view.View;

import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.library.widget.ptr.PullRefreshListener;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * 详情 下拉刷新
 */
class DetailPtrHandler implements PullRefreshListener {
    final HighValueDetailActivity activity;

    DetailPtrHandler(HighValueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrScrollHelper.canPullDown(frame, activity.webView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // chromeClient can still be null here, so the guard skips hiding the progress instead of
        // throwing.
        if (activity.chromeClient != null) {
            activity.chromeClient.setProgressVisible(false);
        }
        ClickBean.getInstance().setCanClick(true);
        // The URL is loaded as stored on the activity, with no extra signing step.
        activity.webView.loadUrl(activity.url);
    }
}
