/*
 * Listener for the tab list's show animation. It makes tabList visible as soon as the animation
 * starts, so the list is on screen while it slides in. HideAnimationListener hides it again.
 */
package com.rennonia.presentation.view.home.fragment;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {

    final TopTabClickListener owner;

    ShowAnimationListener(TopTabClickListener topTabClickListener) {
        owner = topTabClickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.owner.tabList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
