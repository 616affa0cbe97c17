/*
 * Counts how often ExecuteTaskService.taskPack is the foreground app, using the same shared fields
 * and message codes as ProcessCheckTask. The difference is that it reads the top package from
 * ActivityManager.getRunningTasks(1). pollCount rises on every run and count only on hits. The gap
 * between them triggers message 6, and reaching timeCount sends message 1 and cancels the task.
 */
package com.rennonia.module.service;

import android.app.ActivityManager;
import android.util.Log;

import java.util.TimerTask;

class TopActivityCheckTask extends TimerTask {
    final ExecuteTaskService service;

    TopActivityCheckTask(ExecuteTaskService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.count < service.timeCount) {
            service.pollCount++;
            // getRunningTasks(1) asks for the top task only, and its topActivity package is
            // compared with taskPack below.
            String currentForegroundApp = service.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            Log.e("ExecuteTaskService", service.count + "   " + service.pollCount);
            // the task package has been missing from the foreground for too many polls
            if (service.pollCount - service.count > 6) {
                // Once a hit has been counted, a gap of more than six polls is enough; with count
                // 0, more than ten polls are also needed. For example, count 0 with pollCount 8
                // sends nothing yet.
                if (service.count > 0) {
                    service.handler.sendEmptyMessage(6);
                } else if (service.count == 0 && service.pollCount > 10) {
                    service.handler.sendEmptyMessage(6);
                }
            }
            if (service.taskPack.equals(currentForegroundApp)) {
                if (!service.enabled) {
                    // When the package comes back, pollCount is realigned with count so that
                    // earlier misses no longer add to the gap.
                    service.pollCount = service.count;
                    service.enabled = true;
                }
                // On the second hit (count 1), message 3 is sent if the goal is two hits, and
                // message 0 otherwise.
                if (service.count == 1) {
                    service.pollCount = service.count;
                    if (service.timeCount == 2) {
                        service.handler.sendEmptyMessage(3);
                    } else {
                        service.handler.sendEmptyMessage(0);
                    }
                }
                service.count++;
            } else if (service.count > 1 && service.enabled) {
                service.enabled = false;
                service.handler.sendEmptyMessage(2);
            }
        } else {
            // The task cancels itself only when count equals timeCount exactly, after it has sent
            // message 1.
            if (service.count == service.timeCount) {
                service.handler.sendEmptyMessage(1);
                cancel();
            }
        }
    }
}
