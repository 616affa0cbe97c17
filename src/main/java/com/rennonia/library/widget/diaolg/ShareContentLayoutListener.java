/*
 * Runs the closing sequence of the share panel in two steps. onClick starts the exit animations on
 * the two buttons and their labels. onAnimationEnd, reached through the listener set only on the
 * buttons' animation, dismisses the dialog. The click gate is the single ClickBean instance, so a
 * tap here does nothing while any other gated action is still pending.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * A tap outside the share buttons closes the share panel: the two buttons move out and their
 * labels fade, and the dialog is dismissed when the buttons' animation ends. The gate is closed
 * meanwhile; the dialog's dismiss listener reopens it.
 */
final class ShareContentLayoutListener implements View.OnClickListener, Animation.AnimationListener {
    final Context context;
    final ImageView wechatIcon;
    final ImageView timelineIcon;
    final TextView wechatText;
    final TextView timelineText;
    final Dialog dialog;

    ShareContentLayoutListener(Context context, ImageView wechatIcon, ImageView timelineIcon, TextView wechatText,
                               TextView timelineText, Dialog dialog) {
        this.context = context;
        this.wechatIcon = wechatIcon;
        this.timelineIcon = timelineIcon;
        this.wechatText = wechatText;
        this.timelineText = timelineText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The gate also stops a second tap from restarting the animations during the exit.
        if (!ClickBean.getInstance().canClick()) {
            return;
        }
        ClickBean.getInstance().setCanClick(false);
        Animation iconsOut = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm_out);
        // Fill-after keeps the buttons at their end state until the dismiss, so they do not snap
        // back in for a frame.
        iconsOut.setFillAfter(true);
        iconsOut.setAnimationListener(this);
        Animation textOut = new AlphaAnimation(1f, 0f);
        // The labels fade over the buttons' own duration, so all four views finish together when
        // the dialog goes.
        textOut.setDuration(iconsOut.getDuration());
        textOut.setFillAfter(true);
        wechatIcon.startAnimation(iconsOut);
        timelineIcon.startAnimation(iconsOut);
        wechatText.startAnimation(textOut);
        timelineText.startAnimation(textOut);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
