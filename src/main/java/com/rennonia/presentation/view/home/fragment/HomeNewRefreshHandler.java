/*
 * Pull-to-refresh handler for HomeNewFragment. A pull is allowed only when PtrScrollHelper reports
 * that listView can be pulled down. A refresh reopens the ClickBean gate and reloads through
 * onReleaseView.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;

import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.library.widget.ptr.PullRefreshListener;
import com.rennonia.presentation.model.localevent.ClickBean;

class HomeNewRefreshHandler implements PullRefreshListener {

    final HomeNewFragment owner;

    HomeNewRefreshHandler(HomeNewFragment homeNewFragment) {
        owner = homeNewFragment;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrScrollHelper.canPullDown(frame, owner.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ClickBean.getInstance().setCanClick(true);
        owner.onReleaseView();
    }
}
