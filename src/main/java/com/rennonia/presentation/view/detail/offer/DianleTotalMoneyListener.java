package com.rennonia.presentation.view.detail.offer;

import android.util.Log;

import com.hongbaoyi.DevInit;
import com.hongbaoyi.GetTotalMoneyListener;

class DianleTotalMoneyListener implements GetTotalMoneyListener {
    final OfferGuideActivity it;

    DianleTotalMoneyListener(OfferGuideActivity it) {
        this.it = it;
    }

    /**
     * The positive balance is recorded and spent only while the guide activity is on top. The
     * first isTopActivity call only logs its result.
     */
    @Override
    public void getTotalMoneySuccessed(String s, long l) {
        Log.e("OfferGuide", "dianle name:" + s + " score:" + l);
        Log.e("OfferGuideActivity", "is guide top:" + it.isTopActivity(it.getTopTask(), "com.rennonia", "com.rennonia.presentation.view.detail.offer.OfferGuideActivity"));
        if (l > 0) {
            if (it.isTopActivity(it.getTopTask(), "com.rennonia", "com.rennonia.presentation.view.detail.offer.OfferGuideActivity")) {
                it.pendingScore = l;
                // l is cast to int. Balances above Integer.MAX_VALUE wrap.
                DevInit.spendMoney(it, (int) l, it.spendListener);
            }
        }
    }

    @Override
    public void getTotalMoneyFailed(String s) {

    }
}
