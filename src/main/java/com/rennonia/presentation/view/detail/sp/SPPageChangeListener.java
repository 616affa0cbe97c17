/*
 * Triggers loading of the category fragment that the content pager shows. It acts only while the
 * pager's isLoadEnabled returns true.
 */
package com.rennonia.presentation.view.detail.sp;

import android.support.v4.view.ViewPager;

import com.rennonia.presentation.view.base.BaseFragment;

class SPPageChangeListener implements ViewPager.OnPageChangeListener {
    final SPActivity activity;

    SPPageChangeListener(SPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if(activity.contentPager.isLoadEnabled()) {
            // onPageScrolled fires many times during a scroll, so the first fragment's onLoad can
            // run repeatedly. This relies on onLoad accepting repeated calls.
            if (arg0 == 0) {
                ((BaseFragment) activity.pageFragments.get(arg0)).onLoad();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.contentPager.isLoadEnabled()) {
            // The selected index is stored on the activity first and then used to pick the
            // fragment to load.
            activity.currentIndex = position;
            ((BaseFragment) activity.pageFragments.get(activity.currentIndex)).onLoad();
        }
    }
}
