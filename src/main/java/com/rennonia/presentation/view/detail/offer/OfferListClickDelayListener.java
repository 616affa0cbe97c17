package com.rennonia.presentation.view.detail.offer;

import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

import java.util.Timer;

class OfferListClickDelayListener implements ProgressWebChromeClient.FirstProgressListener {
    final OfferListDetailActivity it;

    OfferListClickDelayListener(OfferListDetailActivity it) {
        this.it = it;
    }

    /**
     * If clicks are still locked at the first load progress, they are unlocked after 200 ms on a
     * newly created Timer thread.
     */
    @Override
    public void onFirstProgress() {
        if (!ClickBean.getInstance().canClick()) {
            /* 延迟200毫秒后解除点击锁定 */
            new Timer().schedule(new OfferListClickResetTask(OfferListClickDelayListener.this), 200);
        }
    }
}
