/*
 * Starts the next page of a wallet list when the list asks for more, unless a request is already
 * in flight. It increments the fragment's page, sets loadingMore, shows footer state 0 and calls
 * onReleaseView. The list callbacks clear loadingMore when the response or error arrives.
 */
package com.rennonia.library.widget.tasklist;

import com.rennonia.library.widget.listview.UploadListView;

class WalletLoadMoreListener implements UploadListView.OnUpLoadListener {
    final WalletListFragment owner;

    WalletLoadMoreListener(WalletListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoadMore() {
        if (!owner.reloading && !owner.loadingMore) {
            owner.page++;
            owner.loadingMore = true;
            owner.listView.setFooterView(0);
            owner.onReleaseView();
        }
    }
}
