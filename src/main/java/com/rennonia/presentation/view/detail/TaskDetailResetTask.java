package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

/**
 * Timer task that reopens the shared click gate. It runs on the Timer thread.
 */
class TaskDetailResetTask extends TimerTask {
    final TaskDetailActivity activity;

    TaskDetailResetTask(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
