package com.rennonia.presentation.view.detail;

import android.app.Dialog;
import android.view.View;

class TaskDetailDialogConfirmListener implements View.OnClickListener {
    final TaskDetailActivity activity;
    final Dialog dialog;

    TaskDetailDialogConfirmListener(TaskDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Runs the task button's own click handling first, then closes this dialog.
        activity.taskDetailButton.performClick();
        dialog.dismiss();
    }
}
