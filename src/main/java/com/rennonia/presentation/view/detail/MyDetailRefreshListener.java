/*
 * Pull-to-refresh callbacks for the my-detail page. A pull is allowed while the WebView can be
 * pulled down. Starting a refresh resets the tab highlight to the first item, restores the title
 * text and reopens the click gate. It then reloads ApiUrls.baseUrl plus the relative url, signed
 * with user data.
 */
package com.rennonia.presentation.view.detail;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.library.widget.ptr.PullRefreshListener;
import com.rennonia.presentation.model.localevent.ClickBean;

class MyDetailRefreshListener implements PullRefreshListener {

    final MyDetailActivity activity;

    MyDetailRefreshListener(MyDetailActivity activity) {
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
        // Move the highlight back to the first tab item
        if (activity.popItemViews != null && activity.popItemViews.size() > 0) {
            // currentIndex is saved into lastIndex first so the old item can be greyed. With
            // currentIndex 2, item 2 turns to rgb(102,102,102) and item 0 to rgb(235,99,99).
            activity.lastIndex = activity.currentIndex;
            activity.currentIndex = 0;
            ((TextView) activity.popItemViews.get(activity.lastIndex)).setTextColor(Color.rgb(102, 102, 102));
            ((TextView) activity.popItemViews.get(activity.currentIndex)).setTextColor(Color.rgb(235, 99, 99));
            // Both indices end at 0, so a later popup dismiss sees them equal and repaints
            // nothing.
            activity.lastIndex = 0;
        }
        // Puts back the base title, which tab selection may have replaced.
        activity.titleView.setText(activity.title);
        ClickBean.getInstance().setCanClick(true);
        // Here url is relative and is prefixed with baseUrl before signing, unlike the other
        // detail pages that sign url as stored.
        activity.webView.loadUrl(ApiRequests.signUrlWithUser(activity, ApiUrls.baseUrl + activity.url, ""));
    }
}
