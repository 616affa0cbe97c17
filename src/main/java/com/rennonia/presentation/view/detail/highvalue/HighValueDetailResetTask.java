/*
 * Timer task that, when run, reopens the shared ClickBean click gate so taps that were blocked are
 * accepted again.
 */
package com.rennonia.presentation.view.detail.highvalue;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class HighValueDetailResetTask extends TimerTask {
   final HighValueDetailActivity activity;

    HighValueDetailResetTask(HighValueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
