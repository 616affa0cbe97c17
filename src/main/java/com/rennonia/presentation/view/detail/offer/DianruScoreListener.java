/*
 * Serves both steps of the DRSdk flow. scoreResultCallback gets the balance and, when it is
 * positive with OfferGuideActivity on top, stores it in pendingScore and spends it, passing this
 * same object as the callback. spendScoreCallback then posts message code 3 with pendingScore
 * divided by rate.
 */
package com.rennonia.presentation.view.detail.offer;

import android.os.Message;
import android.util.Log;

import com.sellevo.dr.sdk.DRScoreInterface;
import com.sellevo.dr.sdk.DRSdk;

class DianruScoreListener implements DRScoreInterface {
    final OfferGuideActivity activity;

    DianruScoreListener(OfferGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void scoreResultCallback(int i) {
        Log.e("OfferListActivity", "点入积分:" + i);
        if (i > 0) {
            if (activity.isTopActivity(activity.getTopTask(), "com.rennonia", "com.rennonia.presentation.view.detail.offer.OfferGuideActivity")) {
                activity.pendingScore = i;
                DRSdk.spendScore(i, activity, DianruScoreListener.this);
            }
        }
    }

    @Override
    public void spendScoreCallback(boolean b) {
        // A false result posts nothing, so no credit reaches the handler.
        if (b) {
            Log.e("OfferGuideActivity", "dianru spend:" + activity.pendingScore);
            Message message = activity.messageHandler.obtainMessage();
            message.what = 3;
            message.obj = activity.pendingScore / activity.rate;
            activity.messageHandler.sendMessage(message);
        }
    }

}
