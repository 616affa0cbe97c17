/*
 * TimerTask scheduled by ClickDelayListener; when it runs it sets the shared ClickBean flag back
 * to clickable.
 */
package com.rennonia.presentation.view.detail.offer;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class ClickResetTask extends TimerTask {
    final ClickDelayListener task;

    ClickResetTask(ClickDelayListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
