/*
 * Pull-to-refresh for SPFragment's list. PtrScrollHelper decides from the list view whether a pull
 * may start, and a refresh requests page 1 again through the fragment's shared callback.
 */
package com.rennonia.presentation.view.detail.sp;

import android.view.View;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.library.widget.ptr.PullRefreshListener;

class SPRefreshHandler implements PullRefreshListener {
    final SPFragment fragment;

    SPRefreshHandler(SPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrScrollHelper.canPullDown(frame, fragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Only the requesting flag blocks a refresh, and a blocked refresh ends the pull animation
        // at once. reloadOnResponse makes the reply replace the rows instead of appending to them.
        if(!fragment.requesting) {
            fragment.page = 1;
            fragment.requesting = true;
            fragment.reloadOnResponse = true;
            ApiRequests.postPagedQuery(fragment.getActivity(), fragment.page + "", "30", fragment.classifyId, fragment.requestCallback);
        } else {
            fragment.refreshLayout.refreshComplete();
        }
    }
}
