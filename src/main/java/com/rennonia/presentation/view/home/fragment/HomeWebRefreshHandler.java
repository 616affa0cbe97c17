/*
 * Pull-to-refresh handler for ApprenticeFragment. A pull is allowed only when PtrScrollHelper
 * reports that webView can be pulled down. When offline, a refresh shows the no-network dialog and
 * ends the spinner at once. When online, it hides the progress bar and loads the sf index URL
 * through ApiRequests.signUrlIfLoggedIn.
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

class HomeWebRefreshHandler implements PullRefreshListener {

    final ApprenticeFragment owner;

    HomeWebRefreshHandler(ApprenticeFragment apprenticeFragment) {
        owner = apprenticeFragment;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrScrollHelper.canPullDown(frame, owner.webView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ClickBean.getInstance().setCanClick(true);
        if ("OFFLINE".equals(AccountUtil.getNetworkState(owner.getActivity()))) {
            DialogUtil.showNoNetworkDialog(owner.getActivity(), new HomeOfflineRetryListener(this));
            // No page load starts on this path, so the spinner is closed here rather than by a
            // later page finish.
            owner.ptrFrameLayout.refreshComplete();
        } else {
            // The chrome client may still be unset, so it is only touched when present.
            if (owner.webChromeClient != null) {
                owner.webChromeClient.setProgressVisible(false);
            }
            owner.webView.loadUrl(ApiRequests.signUrlIfLoggedIn(owner.getActivity(), ApiUrls.sfIndexUrl));
        }
    }
}
