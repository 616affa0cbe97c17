/*
 * Connects pull-to-refresh to the share detail web view. A pull may begin only when the web view
 * can be pulled down. A started refresh hides the chrome client's progress, logs the target url,
 * reopens the shared click gate and reloads detailUrl.
 */
package com.rennonia.presentation.view.detail;

import android.util.Log;
import android.view.View;

import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.library.widget.ptr.PullRefreshListener;
import com.rennonia.presentation.model.localevent.ClickBean;

class ShareDetailPullHandler implements PullRefreshListener {
    final ShareDetailActivity activity;

    ShareDetailPullHandler(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frameLayout, View content, View header) {
        return PtrScrollHelper.canPullDown(frameLayout, activity.webView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frameLayout) {
        if (activity.chromeClient != null) {
            activity.chromeClient.setProgressVisible(false);
        }
        // The empty-string prefix turns a null detailUrl into the text "null" for the log.
        Log.e("ShareDetailActivity", "" + activity.detailUrl);
        ClickBean.getInstance().setCanClick(true);
        activity.webView.loadUrl(activity.detailUrl);
    }
}
