/*
 * Makes the category grid visible as its opening slide starts, so the slide down from above can be
 * seen. TabPanelHideListener hides the grid again when it closes.
 */
package com.rennonia.presentation.view.detail.sp;

import android.view.View;
import android.view.animation.Animation;

class TabPanelShowListener implements Animation.AnimationListener {
    final TopTabToggleListener toggle;

    TabPanelShowListener(TopTabToggleListener toggle) { this.toggle = toggle; }

    @Override
    public void onAnimationStart(Animation arg0) {
        toggle.activity.moreGrid.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }
}
