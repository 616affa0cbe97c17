/*
 * Back-control click handler that delegates all teardown to the activity's onReleaseView.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

class MyDetailBackClickListener implements View.OnClickListener {

    final MyDetailActivity activity;

    MyDetailBackClickListener(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onReleaseView();
    }
}
