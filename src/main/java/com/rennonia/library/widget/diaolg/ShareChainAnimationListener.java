/*
 * Middle link of the share-icon exit chain. When the second animation ends, it starts the third
 * animation on icon5 and icon6 of the owning ShareIconsClickListener. The end of that third
 * animation then leads to the dialog's dismissal.
 */
package com.rennonia.library.widget.diaolg;

import android.view.animation.Animation;

class ShareChainAnimationListener implements Animation.AnimationListener {
    final Animation nextAnimation;

    ShareChainAnimationListener(ShareIconsClickListener clickListener, Animation animation) {
        this.clickListener = clickListener;
        this.nextAnimation = animation;
    }

    final ShareIconsClickListener clickListener;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // icon5 and icon6 share one Animation object, and with it the ShareEndAnimationListener
        // attached to it.
        this.clickListener.icon5.startAnimation(this.nextAnimation);
        this.clickListener.icon6.startAnimation(this.nextAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
