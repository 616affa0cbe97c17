/*
 * Shows the guide's final-page control only while the last guide page is selected, using the size
 * of the activity's guide image list as the page count.
 */
package com.rennonia.presentation.view.splash;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {

    final SplashActivity activity;
    final View view;


    PageIndicatorListener(SplashActivity activity, View layGuide) {
        this.activity = activity;
        view = layGuide;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With five guide images, index 4 shows the view and indexes 0 to 3 hide it.
        if (position == activity.guideImageIds.size() - 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            // Hiding only when visible avoids a needless change while the control is already gone.
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

}
