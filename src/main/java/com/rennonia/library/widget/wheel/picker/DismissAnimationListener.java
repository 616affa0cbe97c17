/*
 * Finishes the address popup's slide-out. Once the animation ends, it dismisses the window and
 * clears isShowing so a later area load may show it again. It also drops queued wheel messages,
 * resets the ClickBean click flag and requests garbage collection.
 */
package com.rennonia.library.widget.wheel.picker;

import android.view.animation.Animation;

import com.rennonia.presentation.model.localevent.ClickBean;

class DismissAnimationListener implements Animation.AnimationListener {
    final AddressPickerPopup popup;

    DismissAnimationListener(AddressPickerPopup popup) {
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
        popup.isShowing = false;
        try
        {
            popup.handler.removeCallbacksAndMessages(null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        ClickBean.getInstance().setCanClick(true);
        System.gc();
    }
}
