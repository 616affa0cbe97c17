// Stand-in for the beiduo offer-wall SDK (com.bb.dd), which is not served. There is no offer
// service behind it: the wall shows nothing, the balance is 0 and nothing can be spent. Answers
// come on the main thread.
package com.bb.dd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bb.dd.listener.IGetListener;
import com.bb.dd.listener.IReduceListener;

public class BeiduoPlatform {
    private static String userId;

    public static void setAppId(Context context, String appId, String appSecret) {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void showOfferWall(Context context) {
    }

    public static void getMoney(final IGetListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.getSuccess(0, "");
            }
        });
    }

    /**
     * Fails (code -1): there is no balance to spend from.
     */
    public static void reduceMoney(int amount, final IReduceListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.reduceFailed(-1);
            }
        });
    }
}
