/*
 * Handles GMScoreManager results, each encoded as a code and a value joined by an underscore. Code
 * 1 carries a balance: if it is positive with OfferGuideActivity on top, it is stored in
 * pendingScore and cut, passing this object as the callback along with the user's id. Code 3
 * reports the cut, so the handler gets message code 0 with pendingScore divided by rate. Other
 * codes are ignored.
 */
package com.rennonia.presentation.view.detail.offer;

import android.os.Message;
import android.util.Log;

import cn.gm.tasklist.GMScoreManager;
import cn.gm.tasklist.GMScoreManagerCallBack;

class GmScoreCallback implements GMScoreManagerCallBack {
    final OfferGuideActivity activity;

    GmScoreCallback(OfferGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        Log.e("OfferGuideActivity", "guomeng");
        // For example "1_150.7" gives code 1 and score 150.7; a string without an underscore
        // throws on strArray[1], and a non-numeric part throws NumberFormatException.
        String[] strArray = s.split("_");
        int i = Integer.valueOf(strArray[0]);
        float score = Float.valueOf(strArray[1]);
        switch (i) {
            case 1:
                Log.e("OfferListActivity", "guomeng score:" + score);
                if (score > 0) {
                    if (activity.isTopActivity(activity.getTopTask(), "com.rennonia", "com.rennonia.presentation.view.detail.offer.OfferGuideActivity")) {
                        activity.pendingScore = (int) score;
                        // score is truncated for CutScore and pendingScore. For example, 150.7
                        // cuts 150 and pendingScore keeps 150.
                        GMScoreManager.CutScore(activity, GmScoreCallback.this, (int) score, String.valueOf(activity.user.getId()));
                    }
                }
                break;
            case 3:
                Log.e("OfferGuideActivity", "cutttt");
                Message message = activity.messageHandler.obtainMessage();
                message.what = 0;
                message.obj = activity.pendingScore / activity.rate;
                activity.messageHandler.sendMessage(message);
                break;
        }
    }

    @Override
    public void onFail(String s) {
        Log.e("fail", "s:" + s);
    }
}
