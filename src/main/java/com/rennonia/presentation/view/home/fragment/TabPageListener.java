package com.rennonia.presentation.view.home.fragment;

import android.support.v4.view.ViewPager;

import com.rennonia.presentation.view.base.callback.LoadCallback;

/**
 * Loads a tab's fragment when its page is shown. Every entry in owner.fragments must implement
 * LoadCallback, or the cast throws.
 */
class TabPageListener implements ViewPager.OnPageChangeListener {

    final ShareFragment owner;

    TabPageListener(ShareFragment shareFragment) {
        owner = shareFragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // ViewPager never calls onPageSelected for the page shown first, so page 0 is loaded here.
        // This fires on every scroll frame, so onLoad can run many times.
        if (owner.viewPager.isLoadEnabled() && i == 0) {
            ((LoadCallback) owner.fragments.get(i)).onLoad();
        }
    }

    @Override
    public void onPageSelected(int i) {
        if (owner.viewPager.isLoadEnabled()) {
            owner.currentPage = i;
            ((LoadCallback) owner.fragments.get(owner.currentPage)).onLoad();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
