/*
 * Asks for the next page when the list reaches its end, but only while no refresh, load-more or
 * reload is running: it raises page, sets footer state 0 and lets onReleaseView post the request.
 */
package com.rennonia.library.widget.tasklist;

import com.rennonia.library.widget.listview.UploadListView;

class LoadMoreListener implements UploadListView.OnUpLoadListener {
    final TaskListFragment fragment;

    LoadMoreListener(TaskListFragment taskListFragment) {
        fragment = taskListFragment;
    }

    @Override
    public void onLoadMore() {
        if (!fragment.refreshing && !fragment.loadingMore && !fragment.reloading) {
            fragment.page += 1;
            fragment.loadingMore = true;
            fragment.listView.setFooterView(0);
            fragment.onReleaseView();
        }
    }
}
