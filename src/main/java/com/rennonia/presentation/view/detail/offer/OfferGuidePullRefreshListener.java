/*
 * Connects the pull-to-refresh frame to OfferGuideActivity's web view. A pull is allowed only when
 * PtrScrollHelper says the web view can be pulled down. A started refresh hides the progress bar,
 * unlocks clicks and reloads pageUrl signed with device data.
 */
package com.rennonia.presentation.view.detail.offer;

import android.view.View;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.presentation.model.localevent.ClickBean;

class OfferGuidePullRefreshListener implements com.rennonia.library.widget.ptr.PullRefreshListener {
    final OfferGuideActivity activity;

    OfferGuidePullRefreshListener(OfferGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrScrollHelper.canPullDown(frame, activity.webView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.chromeClient != null) {
            activity.chromeClient.setProgressVisible(false);
        }
        // Resets the shared click lock directly, so the first-progress listener finds it already
        // open and schedules no delayed unlock.
        ClickBean.getInstance().setCanClick(true);

        activity.webView.loadUrl(ApiRequests.signUrlWithDevice(activity, activity.pageUrl));
    }
}
