/*
 * Pull-to-refresh handler for the web page shown by NoParamDetailActivity2. PtrScrollHelper
 * decides from the activity's web view whether a pull may start, and starting a refresh reloads
 * the activity's url.
 */
package com.rennonia.presentation.view.detail.sp;

import android.view.View;

import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.presentation.model.localevent.ClickBean;

class DetailRefreshHandler implements com.rennonia.library.widget.ptr.PullRefreshListener {
    final NoParamDetailActivity2 activity;


    DetailRefreshHandler(NoParamDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrScrollHelper.canPullDown(frame, activity.webView, header);
    }

    /**
     * The click gate is reopened before the reload, so taps work on the fresh page even if an
     * earlier tap had closed the gate.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if(activity.chromeClient != null) {
            activity.chromeClient.setProgressVisible(false);
        }
        ClickBean.getInstance().setCanClick(true);
        activity.webView.loadUrl(activity.url);
    }
}
