/*
 * Closes the expanded category panel when its shadow is tapped. It reverses the opening branch of
 * TopTabToggleListener with the rotate and slide animations that listener stored on the activity.
 */
package com.rennonia.presentation.view.detail.sp;

import android.view.View;

class TabCloseClickListener implements View.OnClickListener {
    final TopTabToggleListener toggle;

    TabCloseClickListener(TopTabToggleListener toggle) { this.toggle = toggle; }

    @Override
    public void onClick(View arg0) {
        toggle.activity.moreButton.setAnimation(toggle.activity.rotateAnimation);
        toggle.activity.shadowView.setVisibility(View.GONE);
        toggle.activity.tabIndicator.setVisibility(View.VISIBLE);
        toggle.activity.slideLayout.setVisibility(View.VISIBLE);
        toggle.activity.moreGrid.setAnimation(toggle.activity.translateAnimation);
        toggle.activity.tabText.setVisibility(View.GONE);
        // Clearing moreExpanded makes the next tap on the toggle open the panel again.
        toggle.activity.moreExpanded = false;
    }
}
