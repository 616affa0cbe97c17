/*
 * Runs when the tab popup closes. It hides the popBg view, turns the title icon back with a
 * rotation, and repaints tab item colours so the current item shows the highlight and the previous
 * one is greyed.
 */
package com.rennonia.presentation.view.detail;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

class MyDetailTabDismissListener implements PopupWindow.OnDismissListener {

    final MyDetailActivity activity;

    MyDetailTabDismissListener(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popBg.setVisibility(View.GONE);
        // Rotates from 180 to 360 degrees around the icon's centre over 400 ms. setFillAfter keeps
        // the final angle so the icon does not snap back.
        RotateAnimation mRotateAnimation = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateAnimation.setDuration(400);
        mRotateAnimation.setFillEnabled(true);
        mRotateAnimation.setFillAfter(true);
        activity.titleIcon.startAnimation(mRotateAnimation);
        // Skips recolouring when either slot holds null; the rotation above has already started
        // either way.
        if (activity.popItemViews.get(activity.currentIndex) == null || activity.popItemViews.get(activity.lastIndex) == null) {
            return;
        }
        // Equal indices mean the colours already match. Otherwise the current item gets
        // rgb(235,99,99) and the last item rgb(102,102,102).
        if (activity.lastIndex != activity.currentIndex) {
            ((TextView) activity.popItemViews.get(activity.currentIndex)).setTextColor(Color.rgb(235, 99, 99));
            ((TextView) activity.popItemViews.get(activity.lastIndex)).setTextColor(Color.rgb(102, 102, 102));
        }
    }
}
