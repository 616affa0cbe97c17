package com.rennonia.module.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.SystemUtils;
import com.rennonia.presentation.model.localevent.TaskBean;
import com.rennonia.presentation.model.taskinfo.TaskInfoStringback;
import com.rennonia.presentation.usercache.UserManager;

/**
 * Waits for the task app to be installed. When the package of the running task is added, it
 * reports stage "3" (installed); if the task may start (TaskBean.isCanStart), it reports stage
 * "4", which starts the timing, and opens the app. Then it stops. The extra "name" is the app
 * name, when the caller knows it.
 */
public class InstallDaemonService extends Service {

    String appName;
    private BroadcastReceiver installReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String packName = intent.getData() == null ? "" : intent.getData().getSchemeSpecificPart();
                onPackageAdded(packName);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        registerReceiver(installReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("name") != null) {
            appName = intent.getStringExtra("name");
        } else {
            appName = PrefsUtil.getString(this, "app_name");
        }
        return START_NOT_STICKY;
    }

    void onPackageAdded(String packName) {
        String taskPack = PrefsUtil.getString(this, "task_pack");
        Log.e("InstallDaemonService", "installed:" + packName + " task:" + taskPack + " " + appName);
        if (!packName.equals(taskPack)) {
            return;
        }
        long uid = UserManager.getInstance(this).getUser().getId();
        String adId = PrefsUtil.getString(this, "ad_id");
        String taskId = PrefsUtil.getString(this, "task_id");
        ApiRequests.postTaskBtype(this, uid, adId, "3", taskId, new TaskInfoStringback(this, "3"));
        if (TaskBean.getInstance().isCanStart()) {
            TaskBean.getInstance().setCanStart(false);
            ApiRequests.postTaskBtype(this, uid, adId, "4", taskId, new TaskInfoStringback(this, "4"));
            try {
                SystemUtils.launchApp(this, packName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(installReceiver);
    }
}
