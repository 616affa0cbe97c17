/*
 * A TimerTask that reopens the shared ClickBean click gate when it runs; the stored activity is
 * never used.
 */
package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class TitleShareClickResetTask extends TimerTask {

    final TitleShareActivity activity;

    TitleShareClickResetTask(TitleShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
