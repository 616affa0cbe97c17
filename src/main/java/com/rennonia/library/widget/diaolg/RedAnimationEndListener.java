/*
 * Hides the OpenRedDialog's animPart view once the animation it listens to ends, using GONE so the
 * view no longer takes layout space. The start and repeat callbacks do nothing.
 */
package com.rennonia.library.widget.diaolg;

import android.view.View;
import android.view.animation.Animation;

class RedAnimationEndListener implements Animation.AnimationListener {
    RedAnimationEndListener(final OpenRedDialog owner) {
        this.owner = owner;
    }

    private final OpenRedDialog owner;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.animPart.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
