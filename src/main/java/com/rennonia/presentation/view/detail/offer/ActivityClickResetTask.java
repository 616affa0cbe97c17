package com.rennonia.presentation.view.detail.offer;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class ActivityClickResetTask extends TimerTask {
    final OfferGuideActivity activity;

    ActivityClickResetTask(OfferGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the shared click lock once its delay has run.
     */
    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
