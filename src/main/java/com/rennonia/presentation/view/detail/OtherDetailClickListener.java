/*
 * Click handler that forwards every tap, whichever view it comes from, to the owning
 * OtherDetailActivity's onReleaseView.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

class OtherDetailClickListener implements View.OnClickListener {

    final OtherDetailActivity activity;

    OtherDetailClickListener(OtherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onReleaseView();
    }
}
