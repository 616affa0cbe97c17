package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

/**
 * Reopens the click gate once its delay has run. The parent reference is stored but never read.
 */
class ShareDetailWebResetTask extends TimerTask {
    final ShareDetailWebListener parent;

    ShareDetailWebResetTask(ShareDetailWebListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
