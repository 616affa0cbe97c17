/*
 * Drives pull-to-refresh for an anchor detail web page: the frame asks whether a pull may start,
 * then a started refresh reopens the shared click gate and reloads the page in the activity's web
 * view.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.library.widget.ptr.PullRefreshListener;
import com.rennonia.presentation.model.localevent.ClickBean;

class AnchorDetailPullHandler implements PullRefreshListener {
    final AnchorDetailActivity activity;

    AnchorDetailPullHandler(AnchorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frameLayout, View content, View header) {
        return PtrScrollHelper.canPullDown(frameLayout, activity.webView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frameLayout) {
        // The chrome client may be null, so the guard skips hiding progress when there is no
        // client.
        if (activity.chromeClient != null) {
            activity.chromeClient.setProgressVisible(false);
        }
        ClickBean.getInstance().setCanClick(true);
        activity.webView.loadUrl(activity.url);
    }
}
