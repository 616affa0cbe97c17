/*
 * Runs a three-stage exit animation over six icon layouts and then closes the dialog. Each click
 * loads three animations and starts the first on icon1 and icon2. It wires listeners so the end of
 * the first starts the second on icon3 and icon4, and the end of the second starts the third on
 * icon5 and icon6. The end of the third posts the dismissal. The first stage also sets the shared
 * ClickBean flag to false.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.rennonia.R;

final class ShareIconsClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;
    final RelativeLayout icon1;
    final RelativeLayout icon2;
    final RelativeLayout icon3;
    final RelativeLayout icon4;
    final RelativeLayout icon5;
    final RelativeLayout icon6;

    ShareIconsClickListener(Context context, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, RelativeLayout relativeLayout6, Dialog dialog) {
        this.context = context;
        this.icon1 = relativeLayout;
        this.icon2 = relativeLayout2;
        this.icon3 = relativeLayout3;
        this.icon4 = relativeLayout4;
        this.icon5 = relativeLayout5;
        this.icon6 = relativeLayout6;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Animations are loaded afresh on every click, so each click builds its own chain of
        // animation objects and listeners.
        Animation animationFirst = AnimationUtils.loadAnimation(this.context, R.anim.share_icon_ainm_out);
        Animation animationSecond = AnimationUtils.loadAnimation(this.context, R.anim.share_icon_ainm_out2);
        Animation animationThird = AnimationUtils.loadAnimation(this.context, R.anim.share_icon_ainm_out3);
        // setFillAfter keeps each icon at its final animated state instead of snapping back while
        // later pairs are still animating.
        animationFirst.setFillAfter(true);
        animationSecond.setFillAfter(true);
        animationThird.setFillAfter(true);
        this.icon1.startAnimation(animationFirst);
        this.icon2.startAnimation(animationFirst);
        // Each pair of icons starts animating out when the previous pair is done; the dialog closes after the last
        animationFirst.setAnimationListener(new ShareStartAnimationListener(this, animationSecond));
        animationSecond.setAnimationListener(new ShareChainAnimationListener(this, animationThird));
        animationThird.setAnimationListener(new ShareEndAnimationListener(this));
    }
}
