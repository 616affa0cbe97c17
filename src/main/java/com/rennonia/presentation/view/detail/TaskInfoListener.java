/*
 * Task-info result listener that on success sets vipGetTaskDialogShown and reloads ad info without
 * touching the click gate. On failure it shows cninfo in a single-button dialog.
 */
package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.taskinfo.TaskInfoStringback;

class TaskInfoListener implements TaskInfoStringback.On0SucListener {

    final TaskDetailActivity.ButtonClickListener host;

    TaskInfoListener(TaskDetailActivity.ButtonClickListener host) {
        this.host = host;
    }

    @Override
    public void onResponse() {
        host.activity.vipGetTaskDialogShown = true;
        host.activity.loadAdInfo();
    }

    @Override
    public void onFail(String cninfo) {
        host.activity.showSingleButtonDialog(host.activity, "", cninfo, "");
    }
}
