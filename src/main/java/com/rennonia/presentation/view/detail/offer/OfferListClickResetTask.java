package com.rennonia.presentation.view.detail.offer;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class OfferListClickResetTask extends TimerTask {
    final OfferListClickDelayListener task;

    OfferListClickResetTask(OfferListClickDelayListener task) {
        this.task = task;
    }

    /**
     * Clears the shared click lock from the Timer thread, not the UI thread.
     */
    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
