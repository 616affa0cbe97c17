package com.rennonia.presentation.view.home.fragment.uc;

import android.support.v4.view.ViewPager;

/**
 * Handles page change events of the wallet pager
 */
class WalletPageChangeListener implements ViewPager.OnPageChangeListener {
    final WalletActivity activity;

    WalletPageChangeListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No implementation needed
    }

    @Override
    public void onPageSelected(int position) {
        // Reports whether page 0 is now selected. Every other position is treated as not-first.
        activity.pageChangeListener.onPageChanged(position == 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // No implementation needed
    }
}
