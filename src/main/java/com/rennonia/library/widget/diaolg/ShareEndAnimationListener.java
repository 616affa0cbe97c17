/*
 * Last link of the share-icon exit chain. When the third animation ends, it posts a
 * DismissDialogRunnable to icon5's message queue. The dismissal then runs on a later pass of the
 * UI thread instead of inside the animation callback.
 */
package com.rennonia.library.widget.diaolg;

import android.view.animation.Animation;

class ShareEndAnimationListener implements Animation.AnimationListener {
    ShareEndAnimationListener(ShareIconsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    final ShareIconsClickListener clickListener;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.clickListener.icon5.post(new DismissDialogRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
