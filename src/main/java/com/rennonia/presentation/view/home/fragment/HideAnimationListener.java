/*
 * Listener for the tab list's hide animation. When the animation ends, ShareFragment's tabList is
 * set to GONE, so the list stays visible while it slides out and then leaves the layout.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final TopTabClickListener owner;

    HideAnimationListener(TopTabClickListener topTabClickListener) {
        owner = topTabClickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.owner.tabList.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
