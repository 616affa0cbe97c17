/*
 * Controls pull-to-refresh over the task detail web view. A pull may begin only when that web view
 * can be pulled down. A started refresh hides the chrome client's progress, reopens the shared
 * click gate and calls onReleaseView.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.library.widget.ptr.PullRefreshListener;
import com.rennonia.presentation.model.localevent.ClickBean;

class TaskDetailPullHandler implements PullRefreshListener {
    final TaskDetailActivity activity;

    TaskDetailPullHandler(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frameLayout, View content, View header) {
        return PtrScrollHelper.canPullDown(frameLayout, activity.webView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frameLayout) {
        // webChromeClient may not be set, so it is checked before use.
        if (activity.webChromeClient != null) {
            activity.webChromeClient.setProgressVisible(false);
        }
        ClickBean.getInstance().setCanClick(true);
        activity.onReleaseView();
    }
}
