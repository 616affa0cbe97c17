/*
 * Click handler that passes a tap straight to the activity's onReleaseView.
 */
package com.rennonia.presentation.view.detail.sp;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final NoParamDetailActivity2 activity;

    RetryClickListener(NoParamDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        activity.onReleaseView();
    }
}
