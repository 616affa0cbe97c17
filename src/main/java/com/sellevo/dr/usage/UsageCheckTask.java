/*
 * Works out which package is in the foreground and compares it with a target package. On API
 * levels up to KITKAT_WATCH it reads the top running task; on later levels it asks
 * AppUtil.getForegroundPackage. If that gives no name, it falls back to the installed-app list and
 * takes the target's own name when an app with that package is installed.
 */
package com.sellevo.dr.usage;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.sellevo.dr.common.SystemInfo;
import com.sellevo.dr.model.AppEntry;
import com.sellevo.dr.pkg.AppInstaller;
import com.sellevo.dr.pkg.InstalledAppInfo;

import java.util.List;

final class UsageCheckTask implements Runnable {
    private Context context;
    private String targetPackage;
    private InstalledAppInfo installerInfo;

    UsageCheckTask(Context ctx, String pkgName) {
        context = ctx;
        targetPackage = pkgName;
    }

    @Override
    public final void run() {
        String pkgName = "";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // getRunningTasks is only queried on the older levels; newer levels take the AppUtil path
        // instead.
        if (SystemInfo.sdkInt <= Build.VERSION_CODES.KITKAT_WATCH) {
            // A limit of 1 returns at most the most recent task, whose top activity supplies the
            // package name; an empty or null list leaves pkgName empty.
            List lrt = am.getRunningTasks(1);
            if (lrt != null && lrt.size() > 0) {
                pkgName = ((ActivityManager.RunningTaskInfo) lrt.get(0)).topActivity.getPackageName();
            }
        } else {
            pkgName = AppUtil.getForegroundPackage(am);
        }

        // Fallback: while pkgName is still empty, scan the installed apps and stop at the first
        // whose non-empty package equals targetPackage; if none matches, pkgName stays empty.
        if (AppUtil.isEmpty(pkgName)) {
            List<AppEntry> installedApps = AppInstaller.getInstalledApps(context);
            if (!installedApps.isEmpty()) {
                for (AppEntry installedApp : installedApps) {
                    if (!AppUtil.isEmpty(installedApp.getPackageName()) && targetPackage.equals(installedApp.getPackageName())) {
                        pkgName = installedApp.getPackageName();
                        break;
                    }
                }
            }
        }

        // The comparison result is not used.
        targetPackage.equals(pkgName);
    }
}
