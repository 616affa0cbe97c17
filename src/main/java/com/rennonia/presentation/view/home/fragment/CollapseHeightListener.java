/*
 * Animator update listener that copies each animated integer into homeHsv's layout height and
 * requests a layout, so the view's height follows the animation frame by frame.
 */
package com.rennonia.presentation.view.home.fragment;

import android.animation.ValueAnimator;

class CollapseHeightListener implements ValueAnimator.AnimatorUpdateListener {

    final HomeNewFragment owner;

    CollapseHeightListener(HomeNewFragment homeNewFragment) {
        owner = homeNewFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an int-valued animator; a float animator throws ClassCastException.
        Integer height = (Integer) animation.getAnimatedValue();
        owner.homeHsv.getLayoutParams().height = height;
        owner.homeHsv.requestLayout();
    }
}
