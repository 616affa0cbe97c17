/*
 * Opens or closes the category grid on each tap of the more button, tracking the state in
 * activity.moreExpanded. Each tap rebuilds the grid's adapter around the current page and creates
 * fresh rotate and slide animations. It stores the closing animations on the activity for
 * TabCloseClickListener and TabItemClickListener, and registers those two listeners again on the
 * grid and the shadow.
 */
package com.rennonia.presentation.view.detail.sp;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.rennonia.library.widget.topTab.TabAdapter;

class TopTabToggleListener implements View.OnClickListener {
    final SPActivity activity;

    TopTabToggleListener(SPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        TabAdapter tabAdapter = new TabAdapter(activity, activity.contentPager.getCurrentItem(),
                activity.classifyTitles, activity.classifyIds);
        activity.moreGrid.setAdapter(tabAdapter);
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the button turns about its own centre. It
        // turns 0 to 180 degrees on opening, and the stored 180 to 360 on closing brings it back
        // to its start. Fill after keeps the turned position.
        RotateAnimation localRotateAnimation1 = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
        localRotateAnimation1.setDuration(400L);
        localRotateAnimation1.setFillAfter(true);
        activity.rotateAnimation = new RotateAnimation(180.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        activity.rotateAnimation.setDuration(400L);
        activity.rotateAnimation.setFillAfter(true);
        // The grid slides down from one grid height above its place, and the stored closing slide
        // reverses this. For example, a 600 px grid starts at −600 and ends at 0.
        TranslateAnimation aniLayer = new TranslateAnimation(0.0F, 0.0F, -activity.moreGrid.getHeight(), 0.0F);
        aniLayer.setDuration(400L);
        aniLayer.setAnimationListener(new TabPanelShowListener(this));
        activity.moreGrid.setAnimation(aniLayer);
        activity.translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -activity.moreGrid.getHeight());
        activity.translateAnimation.setDuration(400L);
        activity.translateAnimation.setAnimationListener(new TabPanelHideListener(this));
        // Opening shows the shadow and the title text and hides the tab indicator and the slide
        // layout. Closing reverses each of these.
        if (!activity.moreExpanded) {
            activity.moreExpanded = true;
            activity.moreButton.setAnimation(localRotateAnimation1);
            activity.shadowView.setVisibility(View.VISIBLE);
            activity.tabIndicator.setVisibility(View.GONE);
            activity.tabText.setVisibility(View.VISIBLE);
            activity.slideLayout.setVisibility(View.GONE);
        } else {
            activity.moreExpanded = false;
            activity.moreButton.setAnimation(activity.rotateAnimation);
            activity.moreGrid.setAnimation(activity.translateAnimation);
            activity.shadowView.setVisibility(View.GONE);
            activity.tabIndicator.setVisibility(View.VISIBLE);
            activity.tabText.setVisibility(View.GONE);
            activity.slideLayout.setVisibility(View.VISIBLE);
        }
        activity.moreGrid.setOnItemClickListener(new TabItemClickListener(this));
        activity.shadowView.setOnClickListener(new TabCloseClickListener(this));
    }
}
