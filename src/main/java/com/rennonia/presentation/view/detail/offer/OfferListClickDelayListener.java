package com.rennonia.presentation.view.detail.offer;

import android.os.Handler;

import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

class OfferListClickDelayListener implements ProgressWebChromeClient.FirstProgressListener {
    final OfferListDetailActivity it;

    OfferListClickDelayListener(OfferListDetailActivity it) {
        this.it = it;
    }

    /**
     * If clicks are still locked at the first load progress, they are unlocked after 200 ms on the
     * main thread.
     */
    @Override
    public void onFirstProgress() {
        if (!ClickBean.getInstance().canClick()) {
            /* 延迟200毫秒后解除点击锁定 */
            new Handler().postDelayed(new OfferListClickResetTask(OfferListClickDelayListener.this), 200);
        }
    }
}
