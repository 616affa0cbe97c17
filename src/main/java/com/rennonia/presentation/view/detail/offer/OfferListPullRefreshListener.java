/*
 * Connects pull-to-refresh to OfferListDetailActivity's web view. A pull is allowed only when
 * PtrScrollHelper says the web view can be pulled down. A started refresh hides the progress bar,
 * unlocks clicks and reloads pageUrl.
 */
package com.rennonia.presentation.view.detail.offer;

import android.view.View;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.presentation.model.localevent.ClickBean;

class OfferListPullRefreshListener implements com.rennonia.library.widget.ptr.PullRefreshListener {
    final OfferListDetailActivity it;

    OfferListPullRefreshListener(OfferListDetailActivity it) {
        this.it = it;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrScrollHelper.canPullDown(frame, it.webView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (it.chromeClient != null) {
            it.chromeClient.setProgressVisible(false);
        }
        ClickBean.getInstance().setCanClick(true);

        // Signs the URL with user data and an empty extra argument, unlike the guide page, which
        // signs with device data.
        it.webView.loadUrl(ApiRequests.signUrlWithUser(it, it.pageUrl, ""));
    }
}
