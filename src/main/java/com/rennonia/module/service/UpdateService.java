/*
 * Fetches an update apk and installs it. onStartCommand checks external storage and resolves the
 * file app/download/fileName under the storage path, then records that path in AppState. It then
 * takes one of three paths: it installs an apk that is already valid, reports a missing URL, or
 * starts an HTTP download handled by UpdateApkCallback. That callback writes into this service's
 * fields and sends progress messages to UpdateHandler. UpdateHandler rebuilds notification 1 with
 * the new percent.
 */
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
import android.util.Log;

import com.rennonia.R;
import com.rennonia.library.net.HttpManager;
import com.rennonia.library.util.ApkUtils;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.SystemUtils;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.ProBean;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Downloads the update apk and installs it.
 */
public class UpdateService extends Service {
    /**
     * context is the service itself, set in onCreate; the callback uses it for toasts and the
     * install.
     */
    Context context;

    /**
     * Holds the last whole percent that UpdateApkCallback forwarded; repeated values are compared
     * against it.
     */
    int downloadProgress;
    /**
     * The absolute path of the target apk, set in onStartCommand and also stored through
     * AppState.setUpdateApkPath.
     */
    String apkPath;
    Notification notification;
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    /**
     * Created in onCreate on the thread that runs the service, so case 0 updates are handled
     * there.
     */
    UpdateHandler handler;

    /**
     * eventBus and proBean are created only when a download starts. They stay null on the install
     * and no-URL paths, which is why UpdateApkCallback null-checks them.
     */
    EventBus eventBus;
    ProBean proBean;

    @Override
    public IBinder onBind(Intent intent) {
        // The service only supports being started; binding to it throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = UpdateService.this;
        handler = new UpdateHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is downloaded or installed unless the SD card is available; otherwise the user
        // only sees a toast.
        if (SystemUtils.getSdCardState() == SystemUtils.SdCardState.SD_CARD_AVAILABLE) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String url = intent.getStringExtra("url");
            String fileName = intent.getStringExtra("fileName");
            // A missing "source" extra becomes an empty ad id, which is stored in proBean.
            String adid = intent.getStringExtra("source");
            if (adid == null) {
                adid = "";
            }

            File downloadDir = new File(SystemUtils.getStoragePath(context), "app/download/");
            File targetFile = new File(downloadDir, fileName);
            apkPath = targetFile.getAbsolutePath();
            AppState.setUpdateApkPath(apkPath);
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

            // An empty file is created at apkPath before the check below. A valid apk left by an
            // earlier run is installed without downloading again.
            if (!targetFile.exists()) {
                try {
                    targetFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Log.e("UpdateService", "" + ApkUtils.isValidApk(context, apkPath));
            if (ApkUtils.isValidApk(context, apkPath)) {
                ApkUtils.installApk(context, apkPath);
            } else if ("".equals(url)) {
                ClickBean.getInstance().setCanClick(true);
                SimpleToast.getInstance().show(context, getString(R.string.update_no_url));
            } else {
                eventBus = EventBus.getDefault();
                proBean = new ProBean();
                proBean.setAdid(adid);
                // The callback is given downloadDir and fileName, which resolve to the same file
                // as apkPath.
                HttpManager.get().url(url).build().execute(new UpdateApkCallback(this, downloadDir.getAbsolutePath(), fileName));
            }
        } else {
            SimpleToast.getInstance().show(context, getString(R.string.no_sdcard));
        }
        // START_NOT_STICKY means the system does not restart the service for this command if the
        // process is killed.
        return START_NOT_STICKY;
    }

    /**
     * A static handler holds the service through a WeakReference, so queued messages do not keep
     * the service alive.
     */
    static class UpdateHandler extends Handler {
        private WeakReference<UpdateService> serviceRef;

        public UpdateHandler(UpdateService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UpdateService mService = serviceRef.get();
            switch (msg.what) {
                // Case 0 comes from UpdateApkCallback.inProgress. "str" holds text such as "43%"
                // and "pro" holds 43, which is drawn against a maximum of 100.
                case 0:
                    String str = msg.getData().getString("str");
                    mService.notificationBuilder.setContentText(str);
                    int pro = msg.getData().getInt("pro");
                    mService.notificationBuilder.setProgress(100, pro, false);
                    mService.notificationBuilder.setContentIntent(PendingIntent.getActivity(mService,
                            0, new Intent(), 0));
                    mService.notification = mService.notificationBuilder.build();
                    // FLAG_NO_CLEAR is set again because each build returns a fresh Notification
                    // without the flag.
                    mService.notification.flags = Notification.FLAG_NO_CLEAR;
                    mService.notificationManager.notify(1, mService.notification);
                    break;
            }
        }
    }
}
