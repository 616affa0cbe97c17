/*
 * Ties MyTaskActivity's swipe gesture to the selected page: it is enabled only while page 0 is
 * selected and disabled for any other page. Scroll progress and scroll-state callbacks are
 * ignored, so only a change of selected page affects it.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import android.support.v4.view.ViewPager;

class MyTaskPageChangeListener implements
        ViewPager.OnPageChangeListener {

    final MyTaskActivity activity;

    MyTaskPageChangeListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.setSwipeAllowed(true);
        } else {
            activity.setSwipeAllowed(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
