/*
 * On a receive response from the AdPublisher, writes the marker dtn_done into preferences.
 * DtnAmountListener checks that marker, so this must have run before it can post its message.
 */
package com.rennonia.presentation.view.detail.offer;

import android.util.Log;

import com.datouniao.AdPublisher.ReceiveNotifier;
import com.rennonia.library.util.PrefsUtil;

class DtnReceiveListener implements ReceiveNotifier {
    final OfferGuideActivity activity;

    DtnReceiveListener(OfferGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void GetReceiveResponse(String orderId, float amount, float v1, String s, String s1) {
        Log.e("OfferGuideActivity", "dtn receiveL:" + amount + "  v1:" + v1);
        PrefsUtil.setString(activity, "dtn_done", "dtn_done");
    }
}
