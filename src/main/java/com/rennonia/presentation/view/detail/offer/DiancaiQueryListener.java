/*
 * Handles a balance query result from DianCai. A positive balance, while OfferGuideActivity is on
 * top, is stored in pendingScore and deducted in full via the activity's reduceNotifier.
 */
package com.rennonia.presentation.view.detail.offer;

import android.util.Log;

import com.dc.wall.DianCai;
import com.dc.wall.IQueryMoneyNotifier;

class DiancaiQueryListener implements IQueryMoneyNotifier {
    final OfferGuideActivity activity;

    DiancaiQueryListener(OfferGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void querySuccess(int i, String s) {
        Log.e("OfferListActivity", "点财积分:" + i);
        if (i > 0) {
            if (activity.isTopActivity(activity.getTopTask(), "com.rennonia", "com.rennonia.presentation.view.detail.offer.OfferGuideActivity")) {
                // Stored first so DiancaiReduceListener can convert it once the deduction
                // succeeds.
                activity.pendingScore = i;
                DianCai.reduceMoney(i, activity.reduceNotifier);
            }
        }
    }

    @Override
    public void queryFailed(int i) {

    }
}
