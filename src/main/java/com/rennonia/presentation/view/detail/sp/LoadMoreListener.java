/*
 * Loads the next page of the fragment's list when the list reaches its end, using the fragment's
 * page counter, request flags and shared callback.
 */
package com.rennonia.presentation.view.detail.sp;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.listview.UploadListView;

class LoadMoreListener implements UploadListView.OnUpLoadListener {
    final SPFragment fragment;

    LoadMoreListener(SPFragment spFragment) { this.fragment = spFragment; }

    @Override
    public void onLoadMore() {
        // Nothing is sent while any request is in flight. loadingMore is set before posting, so a
        // second end-of-list event cannot ask for the same page again. Example: with page 1 shown,
        // this asks for page 2, and onError steps the counter back to 1 if that request fails.
        if(!fragment.requesting && !fragment.loadingMore) {
            fragment.loadingMore = true;
            fragment.listView.setFooterView(0);
            fragment.page = fragment.page + 1;
            ApiRequests.postPagedQuery(fragment.getActivity(), fragment.page + "", "30", fragment.classifyId,
                    fragment.requestCallback);
        }
    }
}
