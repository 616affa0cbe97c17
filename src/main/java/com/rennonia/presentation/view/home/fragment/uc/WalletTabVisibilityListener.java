/*
 * Shows the divider and withdraw button only while the first wallet page is selected.
 * WalletPageChangeListener passes position == 0 into this callback.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import android.view.View;

/**
 * Handles visibility changes for tab-specific UI
 */
class WalletTabVisibilityListener implements WalletActivity.PageChangeCallback {
    final WalletActivity activity;

    WalletTabVisibilityListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(boolean isFirstTabSelected) {
        if (isFirstTabSelected) {
            activity.dividerView.setVisibility(View.VISIBLE);
            activity.withdrawButton.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so the hidden views also take no layout space.
            activity.withdrawButton.setVisibility(View.GONE);
            activity.dividerView.setVisibility(View.GONE);
        }
    }
}
