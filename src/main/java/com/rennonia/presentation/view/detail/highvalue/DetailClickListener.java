/*
 * Click listener that reloads the high-value detail screen by calling the activity's
 * onReleaseView.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.view.View;

/**
 * 详情页 刷新。
 */
class DetailClickListener implements View.OnClickListener {
    final HighValueDetailActivity activity;

    DetailClickListener(HighValueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {//刷新
        activity.onReleaseView();
    }
}
