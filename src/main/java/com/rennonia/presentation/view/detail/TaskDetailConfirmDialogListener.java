/*
 * Handles the confirm dialog's buttons while the shared click gate is open. The left button closes
 * the dialog and reopens the gate. The right button closes the dialog and posts the task update
 * with the user, ad, task and utid ids.
 */
package com.rennonia.presentation.view.detail;

import android.app.Dialog;
import android.view.View;

import com.rennonia.R;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.presentation.model.localevent.ClickBean;

class TaskDetailConfirmDialogListener implements View.OnClickListener {
    final TaskDetailActivity activity;
    final Dialog dialog;

    TaskDetailConfirmDialogListener(TaskDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            // On the right branch the gate stays closed until TaskDetailConfirmCallback reopens it
            // on a reply or an error, so repeated taps cannot post twice.
            ClickBean.getInstance().setCanClick(false);
            switch (v.getId()) {
                case R.id.tv_common_dialog_left:
                    dialog.dismiss();
                    ClickBean.getInstance().setCanClick(true);
                    break;
                case R.id.tv_common_dialog_right:
                    dialog.dismiss();
                    ApiRequests.postTaskUtidUpdate(activity, activity.user.getId(), activity.adId, activity.taskId,
                            activity.adInfo.getUtid(), new TaskDetailConfirmCallback(this));
                    break;
            }
        }
    }
}
