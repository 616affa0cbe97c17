package com.rennonia.module.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.rennonia.R;

/**
 * Keeps the app in the foreground, under notification id "noId", while an offer wall is open
 * on top of OfferGuideActivity. It stops when that activity broadcasts "com.hb100.killself".
 */
public class OfferDaemonService extends Service {

    int noId;
    private BroadcastReceiver killReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        killReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopForeground(true);
                stopSelf();
            }
        };
        registerReceiver(killReceiver, new IntentFilter("com.hb100.killself"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        noId = intent == null ? 0 : intent.getIntExtra("noId", 0);
        if (noId != 0) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentTitle(getString(R.string.app_name))
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.small_icon);
            builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), 0));
            Notification notification = builder.build();
            startForeground(noId, notification);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(killReceiver);
    }
}
