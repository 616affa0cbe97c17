/*
 * Reports the result of the form post: success calls onReleaseView on the owner's activity, and a
 * failure shows the message in a single-button dialog.
 */
package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.taskinfo.TaskInfoStringback;

class TaskDetailSubmitCallback implements TaskInfoStringback.On0SucListener {
    final TaskDetailSubmitListener owner;

    TaskDetailSubmitCallback(TaskDetailSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse() {
        owner.activity.onReleaseView();
    }

    @Override
    public void onFail(String msg) {
        owner.activity.showSingleButtonDialog(owner.activity, "温馨提示", msg, "我知道了");
    }
}
