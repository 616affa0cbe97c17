/*
 * Timer task that, when run, reopens the app-wide ClickBean click gate, so taps that check the
 * gate are accepted again.
 */
package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class ClickEnableTask extends TimerTask {

    final OtherDetailActivity activity;

    ClickEnableTask(OtherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
