package com.rennonia.library.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装包工具类
 * Works on downloaded apk files, given by absolute path.
 */
public class ApkUtils {

    private ApkUtils() {
    }

    /**
     * True when the file exists and the package manager can read it as an apk. An empty or
     * half-written download is not valid.
     */
    public static boolean isValidApk(Context context, String apkPath) {
        if (apkPath == null || "".equals(apkPath)) {
            return false;
        }
        File file = new File(apkPath);
        if (!file.isFile() || file.length() == 0) {
            return false;
        }
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0) != null;
    }

    /**
     * Opens the system installer for the apk file. Works from any Context, since the installer is
     * started as a new task.
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
