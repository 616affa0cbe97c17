/*
 * Drives the SDKInit points flow. retCheckIntegral, on status "0" with a positive balance string,
 * stores it in pendingScore and, if OfferGuideActivity is on top, has SDKInit subtract that same
 * string with this object as the callback. retMinusIntegral, on status "0", posts message code 6
 * with pendingScore divided by rate.
 */
package com.rennonia.presentation.view.detail.offer;

import android.os.Message;
import android.util.Log;

import com.zy.phone.SDKInit;
import com.zy.phone.net.Integral;

class IntegralCallback implements Integral {
    final OfferGuideActivity activity;

    IntegralCallback(OfferGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void retCheckIntegral(String s, String s1) {
        Log.e("OfferListActivity", "中亿:" + s);
        if ("0".equals(s)) {
            Log.e("OfferListActivity", "中亿积分:" + s1);
            if (s1 != null && !"".equals(s1)) {
                // Set before the top check, so pendingScore changes even when no subtraction
                // follows; a non-numeric string throws NumberFormatException.
                activity.pendingScore = Integer.valueOf(s1);
                if (activity.pendingScore > 0) {
                    if (activity.isTopActivity(activity.getTopTask(), "com.rennonia", "com.rennonia.presentation.view.detail.offer.OfferGuideActivity")) {
                        SDKInit.minusIntegral(this, s1);
                    }
                }
            }
        }
    }

    @Override
    public void retAddIntegral(String s, String s1) {

    }

    @Override
    public void retMinusIntegral(String s, String s1) {
        if ("0".equals(s)) {
            Log.e("OfferGuideActivity", "zhongyi spend:" + activity.pendingScore);
            Message message = activity.messageHandler.obtainMessage();
            message.what = 6;
            message.obj = activity.pendingScore / activity.rate;
            activity.messageHandler.sendMessage(message);
        }
    }
}
