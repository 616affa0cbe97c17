/*
 * Re-allows animation on the owning HomeNewFragment by setting its canAnimate flag when an
 * animation ends; the start, cancel and repeat callbacks do nothing.
 */
package com.rennonia.presentation.view.home.fragment;

import android.animation.Animator;

/**
 * 动画监听
 */
class HomeAnimatorListener implements Animator.AnimatorListener {
    final HomeNewFragment owner;

    HomeAnimatorListener(HomeNewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A cancelled animator also reaches onAnimationEnd, so the flag is restored in that case
        // too.
        owner.canAnimate = true;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
