package com.rennonia.library.widget.ptr;

import android.view.View;

/**
 * The screen's side of pull-to-refresh: it says whether a pull may start now and does the refresh
 * itself, then calls PtrFrameLayout.refreshComplete().
 */
public interface PullRefreshListener {

    /**
     * Asked on every downward move while the content sits at the top of the frame. Usually
     * PtrScrollHelper.canPullDown(frame, scrollingView, header).
     */
    boolean checkCanRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
