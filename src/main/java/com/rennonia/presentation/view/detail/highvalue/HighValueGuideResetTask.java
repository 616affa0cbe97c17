/*
 * Timer task that, once fired, sets the shared ClickBean can-click flag back to true so the guide
 * screen accepts taps again.
 */
package com.rennonia.presentation.view.detail.highvalue;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class HighValueGuideResetTask extends TimerTask {
    final HighValueGuideActivity activity;

    HighValueGuideResetTask(HighValueGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
