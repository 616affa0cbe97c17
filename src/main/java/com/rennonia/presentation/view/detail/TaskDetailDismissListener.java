/*
 * Runs whenever the task dialog is dismissed, by any path: it reopens the shared click gate and
 * clears the activity's getTaskDialogShown flag.
 */
package com.rennonia.presentation.view.detail;

import android.content.DialogInterface;

import com.rennonia.presentation.model.localevent.ClickBean;

class TaskDetailDismissListener implements DialogInterface.OnDismissListener {
    final TaskDetailActivity activity;

    TaskDetailDismissListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ClickBean.getInstance().setCanClick(true);
        activity.getTaskDialogShown = false;
    }
}
