/*
 * Click handler that hands every tap on its view to the guide activity's onReleaseView.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.view.View;

class HighValueGuideClickListener implements View.OnClickListener {

    final HighValueGuideActivity activity;

    HighValueGuideClickListener(HighValueGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onReleaseView();
    }
}
