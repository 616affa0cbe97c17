/*
 * Retry click listener for the no-network dialog. Through the refresh handler it holds, it calls
 * the CacheFragment's onReleaseView.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;

class CacheRetryListener implements View.OnClickListener {

    final CacheRefreshHandler owner;

    CacheRetryListener(CacheRefreshHandler cacheRefreshHandler) {
        owner = cacheRefreshHandler;
    }

    @Override
    public void onClick(View v) {
        owner.owner.onReleaseView();
    }
}
