/*
 * Closes the dialog it was built with on any click, leaving the shared click gate unchanged.
 */
package com.rennonia.presentation.view.detail;

import android.app.Dialog;
import android.view.View;

class TaskDetailDialogDismissListener implements View.OnClickListener {
    final TaskDetailActivity activity;
    final Dialog dialog;

    TaskDetailDialogDismissListener(TaskDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
