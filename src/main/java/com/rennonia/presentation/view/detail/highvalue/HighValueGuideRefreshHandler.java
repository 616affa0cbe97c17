/*
 * Drives pull-to-refresh on the guide page. A pull is allowed only when the web view can be pulled
 * down at its current scroll position, and a refresh reloads the page URL after signing it with
 * device data.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.view.View;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.library.widget.ptr.PullRefreshListener;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * Pull to refresh call back handler
 */
class HighValueGuideRefreshHandler implements PullRefreshListener {
    final HighValueGuideActivity activity;

    HighValueGuideRefreshHandler(HighValueGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrScrollHelper.canPullDown(frame, activity.webView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // chromeClient may still be null, so it is checked before its progress bar is hidden.
        if (activity.chromeClient != null) {
            activity.chromeClient.setProgressVisible(false);
        }
        // The click gate is reset on every refresh, so a pull can undo a gate left closed by an
        // earlier action.
        ClickBean.getInstance().setCanClick(true);
        activity.webView.loadUrl(ApiRequests.signUrlWithDevice(activity, activity.url));
    }
}
