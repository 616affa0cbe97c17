// Stand-in for the dianru offer-wall SDK (com.sellevo.dr.sdk), which is not served. There is no
// offer service behind it: the wall shows nothing, the score is 0 and nothing can be spent.
// Answers come on the main thread.
package com.sellevo.dr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DRSdk {
    private static String userId;

    public static void initialize(Context context, boolean debug, String appKey) {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void showOfferWall(Context context, int type) {
    }

    public static void getScore(Context context, final DRScoreInterface callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.scoreResultCallback(0);
            }
        });
    }

    public static void spendScore(int score, Context context, final DRScoreInterface callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.spendScoreCallback(false);
            }
        });
    }
}
