/*
 * Receives the total balance from DevInit. When it is positive and OfferGuideActivity is on top,
 * it stores it in pendingScore and spends all of it, with DianleSpendListener posting the result.
 */
package com.rennonia.presentation.view.detail.offer;

import android.util.Log;

import com.hongbaoyi.DevInit;
import com.hongbaoyi.GetTotalMoneyListener;

class DianleTotalMoneyListener implements GetTotalMoneyListener {
    final OfferGuideActivity activity;

    DianleTotalMoneyListener(OfferGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getTotalMoneySuccessed(String s, long l) {
        Log.e("OfferGuide", "dianle name:" + s + " score:" + l);
        // Only logs the top-activity check; the same check is repeated below for the actual
        // decision.
        Log.e("OfferGuideActivity", "is guide top:" + activity.isTopActivity(activity.getTopTask(), "com.rennonia", "com.rennonia.presentation.view.detail.offer.OfferGuideActivity"));
        if (l > 0) {
            if (activity.isTopActivity(activity.getTopTask(), "com.rennonia", "com.rennonia.presentation.view.detail.offer.OfferGuideActivity")) {
                activity.pendingScore = l;
                // The long balance is cast to int for spendMoney, while pendingScore keeps the
                // long value.
                DevInit.spendMoney(activity, (int) l, activity.spendListener);
            }
        }
    }

    @Override
    public void getTotalMoneyFailed(String s) {

    }
}
