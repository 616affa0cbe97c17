/*
 * First link of the share-icon exit chain. When the first animation starts, it sets the shared
 * ClickBean flag to false, which blocks handlers that check it, such as UpdateClickListener, until
 * something sets it back to true. When the animation ends, it starts the second animation on icon3
 * and icon4.
 */
package com.rennonia.library.widget.diaolg;

import android.view.animation.Animation;

import com.rennonia.presentation.model.localevent.ClickBean;

class ShareStartAnimationListener implements Animation.AnimationListener {
    final Animation nextAnimation;

    ShareStartAnimationListener(ShareIconsClickListener clickListener, Animation animation) {
        this.clickListener = clickListener;
        this.nextAnimation = animation;
    }

    final ShareIconsClickListener clickListener;

    @Override
    public void onAnimationStart(Animation animation) {
        ClickBean.getInstance().setCanClick(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.clickListener.icon3.startAnimation(this.nextAnimation);
        this.clickListener.icon4.startAnimation(this.nextAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
