package com.rennonia.presentation.view.detail.offer;

import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

import java.util.Timer;

class ClickDelayListener implements ProgressWebChromeClient.FirstProgressListener {
    private static final Timer CLICK_RESET_TIMER = new Timer(true);

    final OfferGuideActivity activity;

    ClickDelayListener(OfferGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * If clicks are locked when the first load progress arrives, they are unlocked 200 ms later on
     * a Timer thread. A single shared Timer is used.
     */
    @Override
    public void onFirstProgress() {
        if (!ClickBean.getInstance().canClick()) {
            /* 延迟200毫秒后解除点击锁定 */
            CLICK_RESET_TIMER.schedule(new ClickResetTask(ClickDelayListener.this), 200);
        }
    }
}
