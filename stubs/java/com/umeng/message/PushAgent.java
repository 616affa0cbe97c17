// Stand-in for the Umeng push SDK's PushAgent (com.umeng.message). The served push 4.2.0 AAR does
// not load on a desktop JVM (its classes fail bytecode verification), so this plain class keeps
// only the members the app calls, and the getters through which a test plays the push service:
// registration fails and no message arrives unless a test hands one to a handler.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent instance;

    private UmengNotificationClickHandler notificationClickHandler;
    private UmengMessageHandler messageHandler;

    /**
     * One agent per process.
     */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Answers on the main thread. With no push service there is no device token, so the callback
     * always gets onFailure.
     */
    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("unavailable", "no push service");
            }
        });
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    /**
     * The handler a notification tap is handed to, as the push service hands it on.
     */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /**
     * Marks an app start for push statistics. Without a push service nothing is recorded.
     */
    public void onAppStart() {
    }
}
