/*
 * Retry button of the no-network dialog from HomeAdCallback; a click calls the fragment's
 * onReleaseView.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final HomeAdCallback callback;

    RetryClickListener(HomeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.onReleaseView();
    }
}
