/*
 * Lets the red pack list take part in pull-to-refresh: a pull is allowed only when the list view
 * can be pulled down, and a started refresh reopens the shared click gate and hands over to the
 * activity's onReleaseView.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.library.widget.ptr.PullRefreshListener;
import com.rennonia.presentation.model.localevent.ClickBean;

class RedPackPullHandler implements PullRefreshListener {
    final RedPackActivity activity;

    RedPackPullHandler(RedPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frameLayout, View content, View header) {
        return PtrScrollHelper.canPullDown(frameLayout, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frameLayout) {
        ClickBean.getInstance().setCanClick(true);
        activity.onReleaseView();
    }
}
