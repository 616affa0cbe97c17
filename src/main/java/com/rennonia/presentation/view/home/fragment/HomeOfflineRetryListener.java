/*
 * Retry click listener for the no-network dialog shown by HomeWebRefreshHandler. It reloads
 * through ApprenticeFragment's onReleaseView.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;

class HomeOfflineRetryListener implements View.OnClickListener {

    final HomeWebRefreshHandler owner;

    HomeOfflineRetryListener(HomeWebRefreshHandler handler) {
        owner = handler;
    }

    @Override
    public void onClick(View v) {
        owner.owner.onReleaseView();
    }
}
