/*
 * Hides the category grid when its closing slide ends. The slide does not fill after, so without
 * this step the grid would reappear in place once the animation finished.
 */
package com.rennonia.presentation.view.detail.sp;

import android.view.View;
import android.view.animation.Animation;

class TabPanelHideListener implements Animation.AnimationListener {
    final TopTabToggleListener toggle;

    TabPanelHideListener(TopTabToggleListener toggle) { this.toggle = toggle; }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        toggle.activity.moreGrid.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
