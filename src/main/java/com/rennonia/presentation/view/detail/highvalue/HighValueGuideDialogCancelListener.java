/*
 * Dialog button handler that replays a tap on the guide activity's task button and then dismisses
 * the given Dialog, so this button acts like the task button.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.app.Dialog;
import android.view.View;

class HighValueGuideDialogCancelListener implements View.OnClickListener {

    final Dialog d;
    final HighValueGuideActivity activity;

    HighValueGuideDialogCancelListener(HighValueGuideActivity activity, Dialog d) {
        this.activity = activity;
        this.d = d;
    }

    @Override
    public void onClick(View view) {
        activity.taskButton.performClick();
        d.dismiss();
    }
}
