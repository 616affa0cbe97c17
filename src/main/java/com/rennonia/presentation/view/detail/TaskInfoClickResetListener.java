/*
 * Task-info result listener. On success it reopens the shared click gate, sets
 * vipGetTaskDialogShown and reloads ad info. On failure it shows the server's cninfo in a
 * single-button dialog.
 */
package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.taskinfo.TaskInfoStringback;

class TaskInfoClickResetListener implements TaskInfoStringback.On0SucListener {

    final TaskDetailActivity.ButtonClickListener host;

    TaskInfoClickResetListener(TaskDetailActivity.ButtonClickListener host) {
        this.host = host;
    }

    @Override
    public void onResponse() {
        ClickBean.getInstance().setCanClick(true);
        host.activity.vipGetTaskDialogShown = true;
        host.activity.loadAdInfo();
    }

    @Override
    public void onFail(String cninfo) {
        // The click gate is left untouched on failure, so it keeps whatever state the caller set.
        host.activity.showSingleButtonDialog(host.activity, "", cninfo, "");
    }
}
