/*
 * Pull-to-refresh handler for OtherDetailActivity. A pull may start only when the activity's web
 * view can be pulled down. Each refresh reloads the activity's url after passing it through
 * ApiRequests.signUrlWithUser.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.library.widget.ptr.PullRefreshListener;
import com.rennonia.presentation.model.localevent.ClickBean;

class OtherDetailRefreshHandler implements PullRefreshListener {

    final OtherDetailActivity activity;

    OtherDetailRefreshHandler(OtherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frame, View content,
                                   View headerView) {
        // The decision is made from the activity's web view, not from the content view the frame
        // passes in.
        return PtrScrollHelper.canPullDown(frame, activity.webView, headerView);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Hides the progress indicator during a refresh; this step is skipped if the chrome client
        // has not been created yet.
        if (activity.chromeClient != null) {
            activity.chromeClient.setProgressVisible(false);
        }
        // A refresh also reopens the shared click gate, so a tap left blocked earlier is accepted
        // again.
        ClickBean.getInstance().setCanClick(true);
        activity.webView.loadUrl(ApiRequests.signUrlWithUser(activity, activity.url, ""));
    }
}
