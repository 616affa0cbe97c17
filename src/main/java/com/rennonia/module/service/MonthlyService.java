package com.rennonia.module.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.util.Log;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.presentation.usercache.UserManager;

import java.util.List;
import java.util.Timer;

/**
 * Posts the list of installed packages once a month. MonthlyTask reads the list off the main
 * thread; PackPostCallback records the month and broadcasts "com.xm.xmjump", on which this
 * service stops.
 */
public class MonthlyService extends Service {

    private Timer timer;
    private BroadcastReceiver jumpReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        jumpReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopSelf();
            }
        };
        registerReceiver(jumpReceiver, new IntentFilter("com.xm.xmjump"));
        timer = new Timer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        timer.schedule(new MonthlyTask(this), 0L);
        return START_NOT_STICKY;
    }

    /**
     * Sends the installed package names, joined by ",", with the current user's id. Only started
     * for a logged-in user.
     */
    void uploadPacks() {
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        StringBuilder sb = new StringBuilder();
        for (PackageInfo info : packs) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(info.packageName);
        }
        String uid = String.valueOf(UserManager.getInstance(this).getUser().getId());
        Log.e("MonthlyService", "packs:" + packs.size());
        ApiRequests.postSourceUid(this, sb.toString(), uid, new PackPostCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        unregisterReceiver(jumpReceiver);
    }
}
