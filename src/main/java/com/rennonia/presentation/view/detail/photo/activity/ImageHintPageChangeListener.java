/*
 * Tracks the pager position for the hint preview activity. Each page selection sets
 * activity.atFirstPage, which is true only for position 0; the scroll callbacks are left empty.
 */
package com.rennonia.presentation.view.detail.photo.activity;

import android.support.v4.view.ViewPager;

class ImageHintPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageHintPreviewActivity activity;

    ImageHintPageChangeListener(ImageHintPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.atFirstPage = position == 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
