/*
 * After BeiduoPlatform confirms a deduction, posts message code 1 to the activity's messageHandler
 * carrying pendingScore divided by rate; a failed deduction is ignored.
 */
package com.rennonia.presentation.view.detail.offer;

import android.os.Message;
import android.util.Log;

import com.bb.dd.listener.IReduceListener;

class BeiduoReduceListener implements IReduceListener {
    final OfferGuideActivity activity;

    BeiduoReduceListener(OfferGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reduceSuccess(int i) {
        Log.e("OfferGuideActivity", "beiduo spend:" + i);
        Message message = activity.messageHandler.obtainMessage();
        message.what = 1;
        // Uses the stored pendingScore, not the amount i passed to this callback.
        message.obj = activity.pendingScore / activity.rate;
        activity.messageHandler.sendMessage(message);
    }

    @Override
    public void reduceFailed(int i) {

    }
}
