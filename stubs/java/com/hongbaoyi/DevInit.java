// Stand-in for the dianle offer-wall SDK (com.hongbaoyi), which is not served. There is no offer
// service behind it: the wall shows nothing, the balance is 0 and nothing can be spent. Answers
// come on the main thread.
package com.hongbaoyi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DevInit {
    private static String userId;

    public static void initGoogleContext(Context context, String appId) {
    }

    public static void setCurrentUserID(Context context, String id) {
        userId = id;
    }

    public static void showOffers(Context context) {
    }

    public static void getTotalMoney(Context context, final GetTotalMoneyListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.getTotalMoneySuccessed("", 0L);
            }
        });
    }

    /**
     * Fails: there is no balance to spend from.
     */
    public static void spendMoney(Context context, int amount, final SpendMoneyListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.spendMoneyFailed("no balance");
            }
        });
    }
}
