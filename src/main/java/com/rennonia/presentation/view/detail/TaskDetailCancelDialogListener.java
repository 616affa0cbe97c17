/*
 * Handles the two buttons of a dialog behind the shared click gate. The left button only closes
 * the dialog. The right button closes it and posts the task request with the user, ad, task and
 * utid ids, and the request's callback reopens the gate.
 */
package com.rennonia.presentation.view.detail;

import android.app.Dialog;
import android.view.View;

import com.rennonia.R;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.presentation.model.localevent.ClickBean;

class TaskDetailCancelDialogListener implements View.OnClickListener {
    final TaskDetailActivity activity;
    final Dialog dialog;

    TaskDetailCancelDialogListener(TaskDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            // The gate is closed before the switch. The left branch reopens it at once, while the
            // right branch leaves it closed until TaskDetailCancelCallback gets a reply or an
            // error.
            ClickBean.getInstance().setCanClick(false);
            switch (v.getId()) {
                case R.id.tv_common_dialog_left:
                    ClickBean.getInstance().setCanClick(true);
                    dialog.dismiss();
                    break;
                case R.id.tv_common_dialog_right:
                    dialog.dismiss();
                    ApiRequests.postTaskUtid(activity, activity.user.getId(), activity.adId, activity.taskId,
                            activity.adInfo.getUtid(), new TaskDetailCancelCallback(this));
                    break;
            }
        }
    }
}
