/*
 * Retry click listener for the no-network dialog shown after a failed home list load. Through the
 * response handler it holds, it reloads with HomeNewFragment's onReleaseView.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;

class HomeListRetryListener implements View.OnClickListener {

    final HomeListResponseHandler owner;

    HomeListRetryListener(HomeListResponseHandler homeListResponseHandler) {
        owner = homeListResponseHandler;
    }

    @Override
    public void onClick(View v) {
        owner.owner.onReleaseView();
    }
}
