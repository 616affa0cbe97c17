/*
 * Reacts to a successful DevInit spend by posting message code 4, with pendingScore divided by
 * rate, to the activity's messageHandler; failures are ignored.
 */
package com.rennonia.presentation.view.detail.offer;

import android.os.Message;
import android.util.Log;

import com.hongbaoyi.SpendMoneyListener;

class DianleSpendListener implements SpendMoneyListener {
    final OfferGuideActivity activity;

    DianleSpendListener(OfferGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void spendMoneySuccess(long l) {
        // Logs pendingScore rather than the amount l given by the callback, which goes unused.
        Log.e("OfferGuideActivity", "dianle spend:" + activity.pendingScore);
        Message message = activity.messageHandler.obtainMessage();
        message.what = 4;
        message.obj = activity.pendingScore / activity.rate;
        activity.messageHandler.sendMessage(message);
    }

    @Override
    public void spendMoneyFailed(String s) {

    }
}
