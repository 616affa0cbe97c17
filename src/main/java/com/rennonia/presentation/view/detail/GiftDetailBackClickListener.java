/*
 * Click handler for the back control that hands teardown to the activity's onReleaseView and holds
 * no other state.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

class GiftDetailBackClickListener implements View.OnClickListener {

    final GiftDetailActivity activity;

    GiftDetailBackClickListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onReleaseView();
    }
}
