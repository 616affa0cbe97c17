// Stand-in for the diancai offer-wall SDK (com.dc.wall), which is not served. There is no offer
// service behind it: the wall shows nothing, the balance is 0 and nothing can be spent. Answers
// come on the main thread.
package com.dc.wall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DianCai {
    private static String userId;

    public static void initApp(Context context, String appId, String appSecret) {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void showOfferWall() {
    }

    public static void queryMoney(final IQueryMoneyNotifier notifier) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifier.querySuccess(0, "");
            }
        });
    }

    /**
     * Fails (code -1): there is no balance to spend from.
     */
    public static void reduceMoney(final int amount, final IReduceMoneyNotifier notifier) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifier.reduceFailed(-1);
            }
        });
    }
}
