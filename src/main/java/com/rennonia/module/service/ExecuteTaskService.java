package com.rennonia.module.service;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.toast.WindowToast;
import com.rennonia.presentation.model.localevent.TaskBean;
import com.rennonia.presentation.model.taskinfo.TaskInfoStringback;
import com.rennonia.presentation.usercache.UserManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

/**
 * Times a task app: every two seconds a check task looks at the foreground app (through
 * UsageStatsManager from Android 5.0, through the running tasks before) and counts the polls the
 * task app is in front. timeCount polls complete the task.
 * Handler messages: 0 and 3 timing has started (3 for a task of two polls), 2 the task app has
 * left the front, 6 it has been away too long, 1 the time is reached.
 */
public class ExecuteTaskService extends Service {

    static final long POLL_PERIOD = 2000L;

    int count;
    int timeCount;
    int pollCount;
    boolean enabled;
    String taskPack;
    Handler handler;
    ActivityManager activityManager;
    UsageStatsManager usageStatsManager;
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new ExecuteHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer != null) {
            timer.cancel();
        }
        taskPack = TaskBean.getInstance().getPackName();
        timeCount = TaskBean.getInstance().getTotlaCount();
        count = 0;
        pollCount = 0;
        enabled = false;
        timer = new Timer();
        if (Build.VERSION.SDK_INT >= 21) {
            usageStatsManager = (UsageStatsManager) getSystemService("usagestats");
            timer.schedule(new ProcessCheckTask(this), 0L, POLL_PERIOD);
        } else {
            activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            timer.schedule(new TopActivityCheckTask(this), 0L, POLL_PERIOD);
        }
        return START_NOT_STICKY;
    }

    /**
     * The package used last within the past hour, which is the one in front; "" when usage
     * access is not granted or nothing was used.
     */
    String getForegroundPackage(UsageStatsManager manager) {
        long now = System.currentTimeMillis();
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                now - 60 * 60 * 1000L, now);
        String topPackage = "";
        long lastUsed = 0;
        if (stats != null) {
            for (UsageStats usage : stats) {
                if (usage.getLastTimeUsed() > lastUsed) {
                    lastUsed = usage.getLastTimeUsed();
                    topPackage = usage.getPackageName();
                }
            }
        }
        return topPackage;
    }

    /**
     * Reports a task stage for the running task; ad id and task id are the stored ones.
     */
    void postTaskStage(String btype, String label) {
        ApiRequests.postTaskBtype(this, UserManager.getInstance(this).getUser().getId(),
                PrefsUtil.getString(this, "ad_id"), btype, PrefsUtil.getString(this, "task_id"),
                new TaskInfoStringback(this, label));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    static class ExecuteHandler extends Handler {
        private WeakReference<ExecuteTaskService> serviceRef;

        ExecuteHandler(ExecuteTaskService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExecuteTaskService service = serviceRef.get();
            if (service == null) {
                return;
            }
            String appName = PrefsUtil.getString(service, "app_name");
            switch (msg.what) {
                case 0:
                    String desc = PrefsUtil.getString(service, "task_desc");
                    if (desc != null && !"".equals(desc)) {
                        WindowToast.getInstance().show(service, desc, 2000L);
                    }
                    service.postTaskStage("4", "4.4");
                    break;
                case 3:
                    service.postTaskStage("4", "4.4");
                    break;
                case 2:
                    WindowToast.getInstance().show(service, "计时已暂停，请返回" + appName + "继续", 2000L);
                    break;
                case 6:
                    WindowToast.getInstance().show(service, appName + "未在运行，任务已中断", 2000L);
                    service.timer.cancel();
                    TaskBean.getInstance().done();
                    service.stopSelf();
                    break;
                case 1:
                    service.postTaskStage("99", "99");
                    service.stopSelf();
                    break;
            }
        }
    }
}
