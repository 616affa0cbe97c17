/*
 * Animates a view's height: on each animator frame, the current integer value becomes animPart's
 * layout height and a new layout pass is requested.
 */
package com.rennonia.presentation.view.detail;

import android.animation.ValueAnimator;

class ShareDetailBannerHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ShareDetailActivity activity;

    ShareDetailBannerHeightUpdater(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.animPart.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        activity.animPart.requestLayout();
    }
}
