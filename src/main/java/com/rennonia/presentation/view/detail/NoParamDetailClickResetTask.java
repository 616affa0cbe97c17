/*
 * A TimerTask that sets the shared ClickBean gate back to clickable when it runs; its activity
 * field is not read.
 */
package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class NoParamDetailClickResetTask extends TimerTask {

    final NoParamDetailActivity activity;

    NoParamDetailClickResetTask(NoParamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
