package com.rennonia.presentation.view.login;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

// 重置点击
class ResetClickTask extends TimerTask {

    final BindPhoneActivity activity;

    ResetClickTask(BindPhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs once its delay has run and only releases the shared click flag.
     */
    @Override public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
