// Stand-in for the datouniao offer-wall SDK's connection (com.datouniao.AdPublisher), which is not
// served. There is no offer service behind it: the wall shows nothing, no offer is ever finished
// (so the ReceiveNotifier is never called), and the balance is 0, answered on the main thread.
package com.datouniao.AdPublisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppConnect {
    private static AppConnect instance;

    private final AppConfig config;

    private AppConnect(AppConfig config) {
        this.config = config;
    }

    /**
     * The connection for these settings; the first settings given stay until close().
     */
    public static synchronized AppConnect getInstance(AppConfig config) {
        if (instance == null) {
            instance = new AppConnect(config);
        }
        return instance;
    }

    /**
     * The open connection, or a new one without settings.
     */
    public static synchronized AppConnect getInstance(Context context) {
        if (instance == null) {
            AppConfig config = new AppConfig();
            config.setCtx(context);
            instance = new AppConnect(config);
        }
        return instance;
    }

    public void ShowAdsOffers() {
    }

    public void GetAmount(final GetAmountNotifier notifier) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifier.GetAmountResponse("", 0f);
            }
        });
    }

    public void close() {
        synchronized (AppConnect.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
