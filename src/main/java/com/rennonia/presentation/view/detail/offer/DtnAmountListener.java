/*
 * Handles an amount response from the AdPublisher. It posts empty message 2 to the activity's
 * messageHandler only when DtnReceiveListener has already written the dtn_done preference and
 * OfferGuideActivity is on top; the amount itself is only logged.
 */
package com.rennonia.presentation.view.detail.offer;

import android.util.Log;

import com.datouniao.AdPublisher.GetAmountNotifier;
import com.rennonia.library.util.PrefsUtil;

class DtnAmountListener implements GetAmountNotifier {
    final OfferGuideActivity activity;

    DtnAmountListener(OfferGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void GetAmountResponse(String orderId, float amount) {
        Log.e("OfferListActivity", "大头鸟积分:" + amount + "  score:" + activity.pendingScore);
        String s = PrefsUtil.getString(activity, "dtn_done");
        // Comparing from the literal side keeps a null preference value from throwing.
        if ("dtn_done".equals(s)) {
            if (activity.isTopActivity(activity.getTopTask(), "com.rennonia", "com.rennonia.presentation.view.detail.offer.OfferGuideActivity")) {
                activity.messageHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void GetAmountResponseFailed(String s) {

    }
}
