/*
 * Back-control click handler that passes the release of the screen to the activity's
 * onReleaseView.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

class NoParamDetailBackClickListener implements View.OnClickListener {

    final NoParamDetailActivity activity;

    NoParamDetailBackClickListener(NoParamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onReleaseView();
    }
}
