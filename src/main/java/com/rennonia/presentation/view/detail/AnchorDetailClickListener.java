/*
 * Click handler that forwards every tap, whichever view it comes from, to the owning
 * AnchorDetailActivity's onReleaseView.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

class AnchorDetailClickListener implements View.OnClickListener {

    final AnchorDetailActivity activity;

    AnchorDetailClickListener(AnchorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onReleaseView();
    }
}
