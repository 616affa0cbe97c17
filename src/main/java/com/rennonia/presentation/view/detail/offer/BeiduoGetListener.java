/*
 * Handles a balance result from BeiduoPlatform. A positive balance, while OfferGuideActivity is
 * the top activity, is stored in pendingScore and then deducted in full through the activity's
 * reduceListener.
 */
package com.rennonia.presentation.view.detail.offer;

import android.util.Log;

import com.bb.dd.BeiduoPlatform;
import com.bb.dd.listener.IGetListener;

class BeiduoGetListener implements IGetListener {
    final OfferGuideActivity activity;

    BeiduoGetListener(OfferGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getSuccess(int i, String s) {
        Log.e("OfferListActivity", "贝多积分:" + i);
        if (i > 0) {
            if (activity.isTopActivity(activity.getTopTask(), "com.rennonia", "com.rennonia.presentation.view.detail.offer.OfferGuideActivity")) {
                // Set before deducting because the reduce listener later reads pendingScore to
                // build its message.
                activity.pendingScore = i;
                BeiduoPlatform.reduceMoney(i, activity.reduceListener);
            }
        }
    }

    @Override
    public void getFailed(int i) {

    }
}
