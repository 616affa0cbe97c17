/*
 * A TimerTask that reopens the shared ClickBean click gate when it runs; the stored activity
 * reference is never read.
 */
package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class ApprenticeDetailClickResetTask extends TimerTask {

    final ApprenticeDetailActivity activity;

    ApprenticeDetailClickResetTask(ApprenticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
