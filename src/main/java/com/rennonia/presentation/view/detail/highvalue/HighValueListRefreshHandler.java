/*
 * Pull-to-refresh for the high-value list. Pulls are allowed only when the list can be pulled
 * down, and a refresh requests page "1" again through the activity's list callback.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.view.View;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.library.widget.ptr.PullRefreshListener;

// pull refresh for list
class HighValueListRefreshHandler implements PullRefreshListener {
    final HighValueListActivity activity;

    HighValueListRefreshHandler(HighValueListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrScrollHelper.canPullDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // requesting stops loads from overlapping. If a load is already running, the pull header
        // is closed at once and no request is sent.
        if (!activity.requesting) {
            activity.requesting = true;
            activity.refreshing = true;
            ApiRequests.postPageParam(activity, activity.user.getId(), "1", activity.listCallback);
        } else {
            activity.ptrFrame.refreshComplete();
        }
    }
}
