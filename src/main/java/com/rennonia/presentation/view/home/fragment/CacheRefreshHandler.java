/*
 * Pull-to-refresh handler for CacheFragment. A pull is allowed only when PtrScrollHelper reports
 * that the web view can be pulled down. A refresh reloads the signed withdraw index URL, or shows
 * the no-network dialog when the device is offline.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.library.widget.ptr.PullRefreshListener;
import com.rennonia.presentation.model.localevent.ClickBean;

class CacheRefreshHandler implements PullRefreshListener {

    final CacheFragment owner;

    CacheRefreshHandler(CacheFragment cacheFragment) {
        owner = cacheFragment;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrScrollHelper.canPullDown(frame, owner.webView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The shared click gate is reopened before either branch runs.
        ClickBean.getInstance().setCanClick(true);
        if ("OFFLINE".equals(AccountUtil.getNetworkState(owner.getActivity()))) {
            // When offline, no load starts here. The dialog's retry goes through
            // CacheRetryListener to onReleaseView, which loads only after the first onLoad.
            DialogUtil.showNoNetworkDialog(owner.getActivity(), new CacheRetryListener(this));
        } else {
            if (null != owner.webChromeHandler) {
                // Hides the progress bar so that only the pull header shows the reload.
                owner.webChromeHandler.setProgressVisible(false);
            }
            owner.webView.loadUrl(ApiRequests.signUrlWithUser(owner.getActivity(), ApiUrls.withdrawIndexUrl, ""));
        }
    }
}
