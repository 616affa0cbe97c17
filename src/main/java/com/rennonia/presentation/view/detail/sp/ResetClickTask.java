package com.rennonia.presentation.view.detail.sp;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

/**
 * Runs once its delay has run. It reopens the shared click gate so that taps are accepted again.
 */
class ResetClickTask extends TimerTask {
    final NoParamDetailActivity2 activity;

    ResetClickTask(NoParamDetailActivity2 activity) { this.activity = activity; }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
