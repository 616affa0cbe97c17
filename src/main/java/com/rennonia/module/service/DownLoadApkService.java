package com.rennonia.module.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.rennonia.R;
import com.rennonia.library.net.HttpManager;
import com.rennonia.library.util.ApkUtils;
import com.rennonia.library.util.SystemUtils;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Downloads an app's apk (extras "url" and "fileName", the file name without ".apk") into
 * app/download/, shows the progress in a notification and installs it. An apk already there is
 * installed at once.
 */
public class DownLoadApkService extends Service {
    Context context;

    int progress;
    String apkPath;
    Notification notification;
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = DownLoadApkService.this;
        handler = new DownloadHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (SystemUtils.getSdCardState() == SystemUtils.SdCardState.SD_CARD_AVAILABLE) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String url = intent.getStringExtra("url");
            String fileName = intent.getStringExtra("fileName") + getString(R.string.apk_file_type);

            File downloadDir = new File(SystemUtils.getStoragePath(context), "app/download/");
            apkPath = new File(downloadDir, fileName).getAbsolutePath();
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

            if (ApkUtils.isValidApk(context, apkPath)) {
                ClickBean.getInstance().setCanClick(true);
                ApkUtils.installApk(context, apkPath);
            } else if (url == null || "".equals(url)) {
                ClickBean.getInstance().setCanClick(true);
                SimpleToast.getInstance().show(context, getString(R.string.update_no_url));
            } else {
                HttpManager.get().url(url).build().execute(new UpdateDownloadCallback(this, downloadDir.getAbsolutePath(), fileName));
            }
        } else {
            ClickBean.getInstance().setCanClick(true);
            SimpleToast.getInstance().show(context, getString(R.string.no_sdcard));
        }
        return START_NOT_STICKY;
    }

    static class DownloadHandler extends Handler {
        private WeakReference<DownLoadApkService> serviceRef;

        DownloadHandler(DownLoadApkService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownLoadApkService mService = serviceRef.get();
            if (mService == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    mService.notificationBuilder.setContentText(msg.getData().getString("str"));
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
