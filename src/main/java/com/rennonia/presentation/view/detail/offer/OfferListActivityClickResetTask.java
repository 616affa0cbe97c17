package com.rennonia.presentation.view.detail.offer;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class OfferListActivityClickResetTask extends TimerTask {
    final OfferListDetailActivity it;

    OfferListActivityClickResetTask(OfferListDetailActivity it) {
        this.it = it;
    }

    /**
     * Clears the shared click lock once its delay has run.
     */
    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
