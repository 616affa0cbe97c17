/*
 * Click handler for the back control that passes teardown to the activity's onReleaseView; it
 * keeps no state of its own.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

class ApprenticeDetailBackClickListener implements View.OnClickListener {

    final ApprenticeDetailActivity activity;

    ApprenticeDetailBackClickListener(ApprenticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onReleaseView();
    }
}
