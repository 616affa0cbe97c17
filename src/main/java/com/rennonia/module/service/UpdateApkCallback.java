/*
 * Reports the progress of an UpdateService apk download. onBefore shows a start toast and posts a
 * non-clearable notification with id 1. inProgress sends each new whole percent to the service
 * handler under the keys "str" and "pro", and posts the ProBean through EventBus. On success,
 * finishUpdate re-enables clicks through ClickBean, installs the apk at service.apkPath and
 * removes the notification. On error, it shows a toast, cancels the notification and posts a
 * hidden zero-progress bean. All state is kept in UpdateService fields, which onStartCommand fills
 * before it creates this callback.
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

class UpdateApkCallback extends FileCallback {
    final UpdateService service;

    UpdateApkCallback(UpdateService service, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.service = service;
    }

    @Override
    public void onResponse(Object response) {
        // The downloaded file arrives as an Object and is cast to File; finishUpdate installs from
        // service.apkPath rather than from this file.
        finishUpdate((File) response);
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        SimpleToast.getInstance().show(service.context, service.getString(R.string.start_update));
        service.notificationBuilder = new NotificationCompat.Builder(service.context);
        service.notificationBuilder
                .setContentTitle(service.getString(R.string.update_title))
                .setContentText(service.getString(R.string.update_content))
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.small_icon);
        service.notificationBuilder.setContentIntent(PendingIntent.getActivity(service, 0, new
                Intent(), 0));
        service.notificationBuilder.setTicker(service.getString(R.string.update_ticker));
        service.notification = service.notificationBuilder.build();
        // FLAG_NO_CLEAR stops the user from clearing the notification during the download.
        service.notification.flags = Notification.FLAG_NO_CLEAR;
        // proBean and eventBus are checked separately; UpdateService sets both just before it
        // creates this callback.
        if (service.proBean != null) {
            service.proBean.setPro(0);
            service.proBean.setIsShow(true);
        }
        if (service.eventBus != null) {
            service.eventBus.post(service.proBean);
        }
        service.notificationManager.notify(1, service.notification);
    }

    @Override
    public void inProgress(float progress) {
        // Truncation means 0.999 becomes 99, so a value of 100 from a fraction just below 1 never
        // reaches the handler; the 100 state comes from finishUpdate.
        int pro = (int) (progress * 100f);
        // downloadProgress holds the last percent sent, so repeats are filtered out. In a fresh
        // service it starts at 0, which means 0% is never sent.
        if (pro != service.downloadProgress && pro != 100) {
            service.downloadProgress = pro;
            String str = pro + "%";
            //使用handler更新通知
            Message msg = service.handler.obtainMessage();
            Bundle bundle = new Bundle();
            // The key "str" must match what UpdateHandler reads in case 0.
            bundle.putString("str", str);
            bundle.putInt("pro", pro);
            msg.setData(bundle);
            msg.what = 0;
            service.handler.sendMessage(msg);
            if (service.proBean != null) {
                service.proBean.setPro(pro);
                service.proBean.setIsShow(true);
            }
            if (service.eventBus != null) {
                service.eventBus.post(service.proBean);
            }
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        WindowToast.getInstance().show(service.context, service.getString(R
                .string.udpate_error), 2000L);
        // Cancelling id 1 removes the notification that onBefore posted.
        service.notificationManager.cancel(1);
        if (service.proBean != null) {
            service.proBean.setPro(0);
            service.proBean.setIsShow(false);
        }
        if (service.eventBus != null) {
            service.eventBus.post(service.proBean);
        }
    }

    public void finishUpdate(File file) {
        // Clicks are re-enabled before the install starts, as on UpdateService's no-URL path.
        ClickBean.getInstance().setCanClick(true);
        service.notificationBuilder.setContentText(service.getString(R.string.update_complete));
        //设置为默认进度，隐藏
        service.notificationBuilder.setProgress(0, 0, false);
        service.notificationBuilder.setContentIntent(PendingIntent.getActivity(service, 0, new
                Intent(), 0));
        // The built notification no longer has FLAG_NO_CLEAR set, because a fresh build replaces
        // the earlier flags.
        service.notification = service.notificationBuilder.build();
        service.notificationManager.notify(1, service.notification);

        // apkPath was computed by UpdateService from the same directory and file name that were
        // given to this callback.
        ApkUtils.installApk(service.context, service.apkPath);

        // Notification 1 is cancelled right after the installer is launched, so the completion
        // text shows only briefly.
        service.notificationManager.cancel(1);
        if (service.proBean != null) {
            service.proBean.setPro(100);
            service.proBean.setIsShow(false);
        }
        if (service.eventBus != null) {
            service.eventBus.post(service.proBean);
        }
    }
}
