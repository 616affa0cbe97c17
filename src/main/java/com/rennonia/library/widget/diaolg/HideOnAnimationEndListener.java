/*
 * Animation listener for DailyGiftDialog that acts only when the animation ends. At that point it
 * changes the visibility of the dialog's animPart view, so the view's state follows the finished
 * animation. Start and repeat events are ignored.
 */
package com.rennonia.library.widget.diaolg;

import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {
    final DailyGiftDialog dailyGiftDialog;

    HideOnAnimationEndListener(DailyGiftDialog dailyGiftDialog) {
        this.dailyGiftDialog = dailyGiftDialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.dailyGiftDialog.animPart.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
