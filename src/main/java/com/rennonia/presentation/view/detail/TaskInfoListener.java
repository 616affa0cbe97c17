package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.taskinfo.TaskInfoStringback;

class TaskInfoListener implements TaskInfoStringback.On0SucListener {

    final TaskDetailActivity.TaskDetailListener host;

    TaskInfoListener(TaskDetailActivity.TaskDetailListener host) {
        this.host = host;
    }

    @Override
    public void onResponse() {
        host.activity.pendingGetTaskDialog = true;
        host.activity.loadAdInfo();
    }

    @Override
    public void onFail(String cninfo) {
        host.activity.showTipDialog(host.activity, "", cninfo, "");
    }
}
