package com.rennonia.module.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.rennonia.R;
import com.rennonia.library.net.HttpManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.DownLoadBean;
import com.rennonia.presentation.model.localevent.ProBean;
import com.rennonia.presentation.usercache.UserManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Downloads a task's apk into app/ on the external storage as "appName.apk", with a progress
 * notification, then hands it to InstallDaemonService and the installer (TaskDownloadCallback).
 * Extras: packName, appName, url, adid, taskId, and alw, which also posts the progress on
 * EventBus as a ProBean tagged with the ad id. DownLoadBean holds the download state meanwhile.
 */
public class TaskDownloadService extends Service {

    ProBean progressBean;
    DownLoadBean downloadBean;
    Notification notification;
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    EventBus eventBus;
    boolean alwaysFlag;
    boolean cancelled;
    String taskId;
    String adId;
    String packTitle;
    User currentUser;
    Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new DownloadHandler(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        eventBus = EventBus.getDefault();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String packName = intent.getStringExtra("packName");
        String appName = intent.getStringExtra("appName");
        String url = intent.getStringExtra("url");
        adId = intent.getStringExtra("adid") == null ? "" : intent.getStringExtra("adid");
        taskId = intent.getStringExtra("taskId") == null ? "" : intent.getStringExtra("taskId");
        alwaysFlag = intent.getBooleanExtra("alw", false);
        currentUser = UserManager.getInstance(this).getUser();

        progressBean = new ProBean();
        progressBean.setAdid(adId);

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        downloadBean = DownLoadBean.getInstance();
        downloadBean.setIsStart(true);
        downloadBean.setPackName(packName);
        downloadBean.setAppName(appName);
        downloadBean.setCurrentPercent(0);
        downloadBean.setDirPath(dir.getAbsolutePath() + "/");

        HttpManager.get().url(url).build().execute(new TaskDownloadCallback(this, dir.getAbsolutePath(),
                appName + getString(R.string.apk_file_type)));
        return START_NOT_STICKY;
    }

    /**
     * Ends the download: the shared download state goes back to idle and the service stops.
     */
    void finishDownload() {
        DownLoadBean.getInstance().done();
        stopSelf();
    }

    static class DownloadHandler extends Handler {
        private WeakReference<TaskDownloadService> serviceRef;

        DownloadHandler(TaskDownloadService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TaskDownloadService mService = serviceRef.get();
            // Progress that arrives after the download has finished must not bring the
            // notification back.
            if (mService == null || mService.cancelled || mService.notificationBuilder == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    mService.notificationBuilder.setContentText(msg.getData().getString("msg"));
                    mService.notificationBuilder.setProgress(100, msg.getData().getInt("pro"), false);
                    mService.notificationBuilder.setContentIntent(PendingIntent.getActivity(mService,
                            0, new Intent(), 0));
                    mService.notification = mService.notificationBuilder.build();
                    mService.notification.flags = Notification.FLAG_NO_CLEAR;
                    mService.notificationManager.notify(1, mService.notification);
                    break;
            }
        }
    }
}
