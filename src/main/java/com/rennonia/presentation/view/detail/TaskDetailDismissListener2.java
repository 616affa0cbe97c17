/*
 * Dialog button handler that replays a tap on the task detail button through performClick, so that
 * button's own listener runs, then dismisses the dialog.
 */
package com.rennonia.presentation.view.detail;

import android.app.Dialog;
import android.view.View;

class TaskDetailDismissListener2 implements View.OnClickListener {

    final TaskDetailActivity activity;
    final Dialog           dialog;

    TaskDetailDismissListener2(TaskDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.taskDetailButton.performClick();
        dialog.dismiss();
    }
}
