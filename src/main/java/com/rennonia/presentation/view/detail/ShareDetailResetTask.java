package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

/**
 * Task that reopens the shared click gate once its delay has run.
 */
class ShareDetailResetTask extends TimerTask {
    final ShareDetailActivity activity;

    ShareDetailResetTask(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
