/*
 * A TimerTask that sets canClick back to true on the shared ClickBean when it runs; the activity
 * field is not read.
 */
package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class GiftDetailClickResetTask extends TimerTask {

    final GiftDetailActivity activity;

    GiftDetailClickResetTask(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
