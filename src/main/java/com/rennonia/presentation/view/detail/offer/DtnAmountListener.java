package com.rennonia.presentation.view.detail.offer;

import android.util.Log;

import com.datouniao.AdPublisher.GetAmountNotifier;
import com.rennonia.library.util.PrefsUtil;

class DtnAmountListener implements GetAmountNotifier {
    final OfferGuideActivity it;

    DtnAmountListener(OfferGuideActivity it) {
        this.it = it;
    }

    /**
     * Sends message 2 only after DtnReceiveListener has saved "dtn_done" and while the guide
     * activity is on top. The amount itself is only logged.
     */
    @Override
    public void GetAmountResponse(String orderId, float amount) {
        Log.e("OfferListActivity", "大头鸟积分:" + amount + "  score:" + it.pendingScore);
        String s = PrefsUtil.getString(it, "dtn_done");
        if ("dtn_done".equals(s)) {
            if (it.isTopActivity(it.getTopTask(), "com.rennonia", "com.rennonia.presentation.view.detail.offer.OfferGuideActivity")) {
                it.messageHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void GetAmountResponseFailed(String s) {

    }
}
