/*
 * Back-control click handler that hands screen teardown to the activity's onReleaseView.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

class TitleShareBackClickListener implements View.OnClickListener {

    final TitleShareActivity activity;

    TitleShareBackClickListener(TitleShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onReleaseView();
    }
}
