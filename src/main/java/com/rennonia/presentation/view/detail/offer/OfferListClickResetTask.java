package com.rennonia.presentation.view.detail.offer;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class OfferListClickResetTask extends TimerTask {
    final OfferListClickDelayListener task;

    OfferListClickResetTask(OfferListClickDelayListener task) {
        this.task = task;
    }

    /**
     * Clears the shared click lock once its delay has run.
     */
    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
