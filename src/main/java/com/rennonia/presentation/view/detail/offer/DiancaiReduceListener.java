/*
 * After DianCai confirms a deduction, posts message code 5 to the activity's messageHandler with
 * pendingScore divided by rate; a failed deduction posts nothing.
 */
package com.rennonia.presentation.view.detail.offer;

import android.os.Message;
import android.util.Log;

import com.dc.wall.IReduceMoneyNotifier;

class DiancaiReduceListener implements IReduceMoneyNotifier {
    final OfferGuideActivity activity;

    DiancaiReduceListener(OfferGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reduceSuccess(int i) {
        Log.e("OfferGuideActivity", "diancai spend:" + i);
        Message message = activity.messageHandler.obtainMessage();
        message.what = 5;
        // Built from the stored pendingScore rather than the amount i reported by this callback.
        message.obj = activity.pendingScore / activity.rate;
        activity.messageHandler.sendMessage(message);
    }

    @Override
    public void reduceFailed(int i) {

    }
}
