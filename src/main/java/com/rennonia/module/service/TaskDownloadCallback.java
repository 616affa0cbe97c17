/*
 * Drives one task apk download for TaskDownloadService through the service's own fields:
 * downloadBean, notificationBuilder, notification, progressBean and taskId. onBefore must run
 * first, because it builds the non-clearable notification with id 1 that later steps rebuild and
 * cancel. inProgress forwards each whole-percent change to the service handler and to EventBus. On
 * success, finishDownload starts InstallDaemonService, reports state "2", marks the TaskBean as
 * startable and launches the installer. On error, it ends the download, marks the TaskBean done
 * and hides progress.
 */
package com.rennonia.module.service;

import okhttp3.Request;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.rennonia.R;
import com.rennonia.library.net.callback.FileCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ApkUtils;
import com.rennonia.library.widget.toast.WindowToast;
import com.rennonia.presentation.model.localevent.TaskBean;
import com.rennonia.presentation.model.taskinfo.TaskInfoStringback;

import java.io.File;

class TaskDownloadCallback extends FileCallback {
    final TaskDownloadService service;

    TaskDownloadCallback(TaskDownloadService service, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.service = service;
    }

    @Override
    public void onResponse(Object response) {
        // The saved file arrives as an Object and is cast to File.
        finishDownload((File) response);
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        // packTitle is the directory, the app name and the apk file type string joined together;
        // finishDownload later passes it to ApkUtils.installApk.
        service.packTitle = service.downloadBean.getDirPath() + service.downloadBean.getAppName()
                + service.getString(R.string.apk_file_type);
        service.notificationBuilder = new NotificationCompat.Builder(service);
        service.notificationBuilder
                .setContentTitle(service.getString(R.string.download_title)
                        + service.downloadBean.getAppName())
                .setContentText(service.getString(R.string.download_content))
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.small_icon);
        service.notificationBuilder.setTicker(service.downloadBean.getAppName() + service
                        .getString(R.string.download_before));
        // An empty Intent gives the notification a content intent that targets no particular
        // screen.
        service.notificationBuilder.setContentIntent(PendingIntent.getActivity(service, 0, new
                Intent(), 0));
        service.notification = service.notificationBuilder.build();
        // FLAG_NO_CLEAR keeps the user from clearing the notification while the download runs.
        service.notification.flags = Notification.FLAG_NO_CLEAR;
        // cancelled is cleared here and set back to true in finishDownload.
        service.cancelled = false;

        // Progress events go out only when alwaysFlag is set and both eventBus and progressBean
        // exist; every callback here uses the same guard.
        if (service.alwaysFlag && service.eventBus != null && service.progressBean != null) {
            service.progressBean.setPro(0);
            service.progressBean.setIsShow(true);
            service.eventBus.post(service.progressBean);
        }
        // When taskId is empty, no task state is reported. Otherwise state "1" is posted with the
        // user id, adId and taskId.
        if (!"".equals(service.taskId)) {
            ApiRequests.postTaskBtype(service, service.currentUser.getId(), service.adId, "1", service.taskId,
                    new TaskInfoStringback(service, "1"));
        }

        // Notification id 1 is shared with the handler's progress updates, with finishDownload and
        // with onError, which cancel it.
        service.notificationManager.notify(1, service.notification);
    }

    @Override
    public void inProgress(float progress) {
        // progress is a fraction, so 0.437 becomes 43 after truncation.
        int pro = (int) (progress * 100f);
        // Only a changed whole percent is sent, which gives at most one handler message per
        // change. 100 is skipped so that the completion notification comes from finishDownload.
        if (pro != service.downloadBean.getCurrentPercent() && pro != 100) {
            service.downloadBean.setCurrentPercent(pro);
            String str = pro + "%";
            //使用handler更新通知
            Message msg = service.handler.obtainMessage();
            Bundle bundle = new Bundle();
            // The handler reads case 0 messages under the keys "msg" and "pro".
            bundle.putString("msg", str);
            bundle.putInt("pro", pro);
            msg.setData(bundle);
            msg.what = 0;
            service.handler.sendMessage(msg);
            if (service.alwaysFlag && service.eventBus != null && service.progressBean != null) {
                service.progressBean.setPro(pro);
                service.progressBean.setIsShow(true);
                service.eventBus.post(service.progressBean);
            }
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        // A failed download still runs the service's finishDownload and marks the shared TaskBean
        // as done.
        service.finishDownload();
        TaskBean.getInstance().done();

        // The toast is shown only if onBefore built and posted a notification.
        if (service.notificationManager != null && service.notification != null) {
            service.notificationManager.cancel(1);
            WindowToast.getInstance().show(service, "当前下载不可用！",
                    2000L);
        }

        if (service.alwaysFlag && service.eventBus != null && service.progressBean != null) {
            service.progressBean.setPro(0);
            service.progressBean.setIsShow(false);
            service.eventBus.post(service.progressBean);
        }
    }

    public void finishDownload(File file) {
        WindowToast
                .getInstance()
                .show(service,
                        "\"" + service.downloadBean.getAppName() + "\""
                                + service.getString(R.string.pack_add), 2000L);
        service.cancelled = true;
        service.notificationBuilder
                .setContentText(service.downloadBean.getAppName()
                        + service.getString(R.string.download_complete))
                .setTicker(service.downloadBean.getAppName()
                        + service.getString(R.string.download_complete))
                //设置为默认进度，隐藏
                .setProgress(0, 0, false);
        // The completion text is built and posted as notification 1, then cancelled a few lines
        // below, so it shows only briefly.
        service.notificationBuilder.setContentIntent(PendingIntent.getActivity(service, 0, new
                Intent(), 0));
        service.notification = service.notificationBuilder.build();
        service.notificationManager.notify(1, service.notification);

        // InstallDaemonService receives the app name under the "name" extra.
        Intent intent = new Intent(service, InstallDaemonService.class);
        intent.putExtra("name", service.downloadBean.getAppName());
        service.startService(intent);

        service.finishDownload();
        service.notificationManager.cancel(1);

        if (service.alwaysFlag && service.eventBus != null && service.progressBean != null) {
            service.progressBean.setPro(100);
            service.progressBean.setIsShow(false);
            service.eventBus.post(service.progressBean);
        }
        // setCanStart(true) and the state "2" report both depend on a non-empty taskId; the
        // installer is launched in either case.
        if (!"".equals(service.taskId)) {
            Log.e("TaskDownloadService", "task can start");
            TaskBean.getInstance().setCanStart(true);
            ApiRequests.postTaskBtype(service, service.currentUser.getId(), service.adId, "2", service.taskId,
                    new TaskInfoStringback(service, "2"));
        }
        ApkUtils.installApk(service, service.packTitle);
    }
}
