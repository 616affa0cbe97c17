/*
 * A TimerTask whose run reopens the shared ClickBean click gate by setting canClick to true; run
 * never reads the stored activity.
 */
package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class AnchorDetailClickResetTask extends TimerTask {

    final AnchorDetailActivity activity;

    AnchorDetailClickResetTask(AnchorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
