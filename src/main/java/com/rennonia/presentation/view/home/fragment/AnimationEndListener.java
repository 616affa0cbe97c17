/*
 * Animator listener that sets owner.canAnimate back to true when an animation ends; its other
 * callbacks do nothing.
 */
package com.rennonia.presentation.view.home.fragment;

import android.animation.Animator;

class AnimationEndListener implements Animator.AnimatorListener {

    final HomeNewFragment owner;

    AnimationEndListener(HomeNewFragment homeNewFragment) {
        owner = homeNewFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Nothing else reopens the flag in this listener, because onAnimationCancel and
        // onAnimationRepeat are empty.
        owner.canAnimate = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
