/*
 * A click listener that only hands over to the activity's onReleaseView, whatever view was
 * clicked.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

class ShareDetailFinishListener implements View.OnClickListener {
    final ShareDetailActivity activity;

    ShareDetailFinishListener(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onReleaseView();
    }
}
