// Stand-in for the zhongyi offer-wall SDK (com.zy.phone), which is not served. There is no offer
// service behind it: the wall shows nothing, the balance is "0" (status "0" means the query
// worked) and nothing can be spent (a non-"0" status). Answers come on the main thread.
package com.zy.phone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zy.phone.net.Integral;

public class SDKInit {
    private static final String STATUS_OK = "0";
    private static final String STATUS_FAILED = "1";

    public static void initAd(Context context, String appId, String userId) {
    }

    public static void initAdList(Context context) {
    }

    public static void checkIntegral(final Integral callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.retCheckIntegral(STATUS_OK, "0");
            }
        });
    }

    public static void minusIntegral(final Integral callback, final String amount) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.retMinusIntegral(STATUS_FAILED, amount);
            }
        });
    }
}
