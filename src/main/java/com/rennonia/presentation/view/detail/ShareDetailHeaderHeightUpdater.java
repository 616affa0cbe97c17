/*
 * Each animator frame writes the animated integer into animPart's layout height, then calls
 * requestLayout so the new height is measured and drawn.
 */
package com.rennonia.presentation.view.detail;

import android.animation.ValueAnimator;

class ShareDetailHeaderHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ShareDetailActivity activity;

    ShareDetailHeaderHeightUpdater(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.animPart.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        activity.animPart.requestLayout();
    }
}
