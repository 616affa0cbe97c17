package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

/**
 * Timer task that reopens the shared click gate. It runs on the Timer's own thread, not the UI
 * thread.
 */
class RedPackResetTask extends TimerTask {
    final RedPackActivity activity;

    RedPackResetTask(RedPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
