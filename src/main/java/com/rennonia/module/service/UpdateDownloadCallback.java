/*
 * Handles an apk download for DownLoadApkService. onBefore shows a start toast and a non-clearable
 * notification with id 1. inProgress forwards each new whole percent to the service handler, and
 * the finished file is installed from service.apkPath. Unlike UpdateApkCallback, it posts no
 * EventBus progress, and it also re-enables ClickBean clicks on error.
 */
package com.rennonia.module.service;

import okhttp3.Request;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.rennonia.R;
import com.rennonia.library.net.callback.FileCallback;
import com.rennonia.library.util.ApkUtils;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.library.widget.toast.WindowToast;
import com.rennonia.presentation.model.localevent.ClickBean;

import java.io.File;

class UpdateDownloadCallback extends FileCallback {
    final DownLoadApkService service;

    UpdateDownloadCallback(DownLoadApkService service, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.service = service;
    }

    @Override
    public void onResponse(Object response) {
        // The file is cast from the callback's Object response and passed on to finishDownload.
        finishDownload((File) response);
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        // Toasts and the notification builder use service.context, which the service is expected
        // to set before the download starts.
        SimpleToast.getInstance().show(service.context, service.getString(R.string.start_download));
        service.notificationBuilder = new NotificationCompat.Builder(service.context);
        service.notificationBuilder
                .setContentTitle(service.getString(R.string.apk_title))
                .setContentText(service.getString(R.string.apk_content))
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.small_icon);
        service.notificationBuilder.setContentIntent(PendingIntent.getActivity(service, 0, new
                Intent(), 0));
        service.notificationBuilder.setTicker(service.getString(R.string.apk_ticker));
        service.notification = service.notificationBuilder.build();
        // FLAG_NO_CLEAR keeps the progress notification in place until this callback cancels it.
        service.notification.flags = Notification.FLAG_NO_CLEAR;
        service.notificationManager.notify(1, service.notification);
    }

    @Override
    public void inProgress(float progress) {
        // A fraction of 0.5 becomes 50, and any value is truncated toward zero.
        int pro = (int) (progress * 100f);

        // service.progress remembers the last percent sent, so the handler gets one message per
        // change. 100 is left out because finishDownload handles completion.
        if (pro != service.progress && pro != 100) {
            service.progress = pro;
            String str = pro + "%";
            //使用handler更新通知
            Message msg = service.handler.obtainMessage();
            Bundle bundle = new Bundle();
            // The handler is expected to read the keys "str" and "pro" for message 0.
            bundle.putString("str", str);
            bundle.putInt("pro", pro);
            msg.setData(bundle);
            msg.what = 0;
            service.handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        // Clicks are re-enabled on failure so the user can try again through whatever ClickBean
        // gates.
        ClickBean.getInstance().setCanClick(true);
        service.notificationManager.cancel(1);
        WindowToast.getInstance().show(service.context, service.getString(R
                .string.udpate_error), 2000L);
    }

    public void finishDownload(File file) {
        ClickBean.getInstance().setCanClick(true);
        // The notification is rebuilt with a completion text and the progress bar is hidden before
        // the installer starts.
        service.notificationBuilder.setContentText(service.getString(R.string.update_complete));
        //设置为默认进度，隐藏
        service.notificationBuilder.setProgress(0, 0, false);
        service.notificationBuilder.setContentIntent(PendingIntent.getActivity(service, 0, new
                Intent(), 0));
        service.notification = service.notificationBuilder.build();
        service.notificationManager.notify(1, service.notification);

        // The installer is launched from service.apkPath, and then notification 1 is removed.
        ApkUtils.installApk(service.context, service.apkPath);
        service.notificationManager.cancel(1);
    }
}
