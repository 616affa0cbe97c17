/*
 * Load-more listener for ShareListFragment's list. When no load is running, it sets loadingMore,
 * shows footer state 0, raises page and requests that page. ShareListCallbackHandler steps page
 * back if the request fails.
 */
package com.rennonia.presentation.view.home.fragment.sub;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.listview.UploadListView;

class LoadMoreListener implements UploadListView.OnUpLoadListener {
    final ShareListFragment fragment;

    LoadMoreListener(ShareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (!fragment.loading && !fragment.loadingMore) {
            fragment.loadingMore = true;
            fragment.listView.setFooterView(0);
            fragment.page++;
            ApiRequests.postTypedList(fragment.getActivity(), fragment.user.getId(), String.valueOf(fragment.page), fragment.typeId, fragment.shareListHandler);
        }
    }
}
