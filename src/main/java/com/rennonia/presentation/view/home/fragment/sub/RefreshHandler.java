package com.rennonia.presentation.view.home.fragment.sub;

import android.view.View;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrScrollHelper;
import com.rennonia.library.widget.ptr.PullRefreshListener;

class RefreshHandler implements PullRefreshListener {
    final ShareListFragment fragment;

    RefreshHandler(ShareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrScrollHelper.canPullDown(frame, fragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // While a load or a load-more runs, the header is closed at once and no request is made.
        // Otherwise page resets to 1, and refreshing makes the reply replace the list.
        if (!fragment.loading && !fragment.loadingMore) {
            fragment.page = 1;
            fragment.loading = true;
            fragment.refreshing = true;
            ApiRequests.postTypedList(fragment.getActivity(), fragment.user.getId(), String.valueOf(fragment.page), fragment.typeId, fragment.shareListHandler);
        } else {
            fragment.refreshLayout.refreshComplete();
        }
    }
}
