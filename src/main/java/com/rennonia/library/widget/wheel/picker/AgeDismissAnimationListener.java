package com.rennonia.library.widget.wheel.picker;

import android.view.animation.Animation;

import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * Performs the actual dismiss after the slide-out animation has finished.
 */
class AgeDismissAnimationListener implements Animation.AnimationListener {
    final AgePickerPopup popup;

    AgeDismissAnimationListener(AgePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.dismiss();
        ClickBean.getInstance().setCanClick(true);
    }
}
