/*
 * Groups static Android helpers: MD5 hex hashing, choosing a storage root from external-storage
 * state, clipboard copy, launching or describing other installed apps, price-to-cents conversion,
 * a root check and URL encoding. getStoragePath calls getSdCardState and writes the result into
 * the public sdCardState field. That field shows the state at the last path lookup, not the live
 * state. The icon and name lookups catch failures and return fallbacks, while launchApp lets its
 * failures reach the caller.
 */
package com.rennonia.library.util;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.ClipboardManager;

import com.rennonia.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 系统工具类
 *
 */
public class SystemUtils {
    /** 最小剩余存储空间（30M） */
    public static final long MIN_FREE_SPACE_MB = 30;
    /** 字节数/MB **/
    public static final int BYTES_PER_MB = 1024 * 1024;
    /** 内存卡状态 **/
    public static SdCardState sdCardState = SdCardState.SD_CARD_AVAILABLE;

    /**
     * 获取md5后的密文
     *
     * @param transforms
     */
    public static String md5(String transforms) {
        // Returns null if the digest or charset is unavailable. A null input throws
        // NullPointerException at getBytes.
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bs = digest.digest(transforms.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bs.length * 2);
            for (byte b : bs) {
                // Pads bytes below 0x10 so each byte takes two characters, for example 0x0A
                // becomes "0a" and not "a". This keeps the result at 32 characters, unlike a plain
                // Integer.toHexString.
                if ((b & 0xFF) < 0x10) sb.append("0");
                sb.append(Integer.toHexString(b & 0xFF));
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /** SD卡的状态 */
    public enum SdCardState {
        SD_CARD_AVAILABLE, SD_CARD_NOT_AVAILABLE, SD_CARD_SPACE_NOT_ENOUGH
    }

    /**
     * 获取程序存储文件的根目录
     */
    public static String getStoragePath(Context context) {
        StringBuilder sb = new StringBuilder();
        // Overwrites the shared sdCardState on each call.
        sdCardState = getSdCardState();
        switch (sdCardState) {
            case SD_CARD_AVAILABLE:
            // Low space still returns external storage. Only an unmounted card falls back to the
            // app cache dir.
            case SD_CARD_SPACE_NOT_ENOUGH:
                String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
                sb.append(externalStoragePath);
                break;
            case SD_CARD_NOT_AVAILABLE:
                sb.append(context.getCacheDir().getPath());
                break;
            default:
                break;
        }
        return sb.toString();
    }

    /**
     * 获取当前内存卡状态
     *
     * @return SD_CARD_NOT_AVAILABLE, SD_CARD_SPACE_NOT_ENOUGH,
     * SD_CARD_AVAILABLE中的一个
     */
    public static SdCardState getSdCardState() {
        SdCardState result;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            long sdCardAvailableSpace;
            File sdCardStorageDir = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(sdCardStorageDir.getPath());
            // API 18 and up use the long-returning getters. The older branch casts each factor to
            // long before multiplying, so large cards don't overflow int.
            if (android.os.Build.VERSION.SDK_INT >= 18) {
                sdCardAvailableSpace = statFs.getAvailableBlocksLong()
                        * statFs.getBlockSizeLong();
            } else {
                sdCardAvailableSpace = ((long) statFs.getAvailableBlocks() * (long) statFs
                        .getBlockSize());
            }
            // Integer division in whole MB: 31,457,279 bytes is 29 MB, so the space is not enough,
            // while exactly 31,457,280 bytes is 30 MB, so the card is available.
            if ((sdCardAvailableSpace / BYTES_PER_MB) < MIN_FREE_SPACE_MB) {
                result = SdCardState.SD_CARD_SPACE_NOT_ENOUGH;
            } else {
                result = SdCardState.SD_CARD_AVAILABLE;
            }
        } else {
            result = SdCardState.SD_CARD_NOT_AVAILABLE;
        }
        return result;
    }

    /**
     * 判断字符串是否为空字符串（null返回false）
     *
     * @param str
     * @return
     */
    public static boolean isEmptyString(String str) {
        // Only "" returns true; null returns false.
        return str != null && "".equals(str);
    }

    /**
     * 复制文本到剪切板
     *
     * @param context
     * @param content
     */
    public static void copyToClipboard(Context context, String content) {
        // The returned service object works with this cast because the newer clipboard class
        // extends android.text.ClipboardManager.
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(content);
    }

    public static void launchApp(Context context, String packageName) throws Exception {
        // Throws PackageManager.NameNotFoundException to the caller if the package is not
        // installed.
        PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);

        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);

        // Takes the first launcher activity of the package. If there is none, the list is empty
        // and next() throws NoSuchElementException to the caller.
        ResolveInfo ri = apps.iterator().next();
        if (ri != null) {
            String className = ri.activityInfo.name;

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            ComponentName cn = new ComponentName(packageName, className);

            intent.setComponent(cn);
            // NEW_TASK is required when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Locale.US keeps '.' as the decimal separator so Double.valueOf can parse the formatted text.
     * Math.round absorbs float error: 0.29 * 100 is 28.999999999999996 and rounds to 29, where a
     * plain cast would give 28.
     */
    public static int toCents(double priceStr) {
        // Rounds to two decimals first, then scales and rounds to int. For example, 19.999
        // becomes "20.00" and then 2000.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        //format 返回的是字符串
        String p = decimalFormat.format(priceStr);
        double random = Double.valueOf(p);

        return (int) Math.round(random * 100);
    }

    /**
     * 获取app的图标
     *
     * @param context
     * @param pkName  app的包名
     * @return
     */
    public static Drawable getAppIcon(Context context, String pkName) {
        Drawable icon = null;
        // 获取到包管理器
        try {
            PackageManager packgeManager = context.getPackageManager();
            // 获取到应用信息
            ApplicationInfo applicationInfo = packgeManager.getApplicationInfo(pkName, 0);
            // 获取到应用图标
            icon = applicationInfo.loadIcon(packgeManager);
        } catch (Exception e) {
            e.printStackTrace();
            // On any lookup failure, the app's own logo is returned instead of null.
            icon = context.getResources().getDrawable(R.drawable.app_logo);
        }
        return icon;
    }

    /**
     * 获取app的图标
     *
     * @param context
     * @param pkName  app的包名
     * @return
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable getAppIconApi21(Context context, String pkName) {
        Drawable icon = null;
        try {
            // 获取到包管理器
            PackageManager packgeManager = context.getPackageManager();
            // 获取到应用信息
            ApplicationInfo applicationInfo = packgeManager.getApplicationInfo(pkName, 0);
            // 获取到应用图标
            icon = applicationInfo.loadIcon(packgeManager);
        } catch (Exception e) {
            e.printStackTrace();
            // The two-argument getDrawable with a null theme is the API 21 overload, which is why
            // this variant is annotated for LOLLIPOP.
            icon = context.getResources().getDrawable(R.drawable.app_logo, null);
        }
        return icon;
    }

    /**
     * 获取app的名称
     *
     * @param context
     * @param pkName  app的包名
     * @return
     */
    public static String getAppName(Context context, String pkName) {
        // Stays an empty string when the package is not found or the label cannot be loaded.
        String name = "";
        // 获取到包管理器
        try {
            PackageManager packgeManager = context.getPackageManager();
            // 获取到应用信息
            ApplicationInfo applicationInfo = packgeManager.getApplicationInfo(pkName, 0);
            // 获取到应用名称

            name = applicationInfo.loadLabel(packgeManager).toString();
        } catch (Exception e) {
            e.printStackTrace();

        }

        return name;
    }

    /**
     * 判断当前设备是否处于Root环境
     *
     * @return
     */
    public static boolean isDeviceRooted() {
        boolean result = false;
        try {
            // Only these two su locations are checked. Any Throwable while checking leaves the
            // result false.
            File suBinary = new File("/system/bin/su");
            File xBinary = new File("/system/xbin/su");
            result = suBinary.exists() || xBinary.exists();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null or empty input returns "", as does an encoding failure. Encoding is form style in
     * UTF-8, so "a b&c" becomes "a+b%26c".
     */
    public static String urlEncode(String s) {
        String result = "";
        if (s == null || s.equals("")) {
            return result;
        }
        try {
            String os = new String(s.getBytes(), "UTF-8");
            result = URLEncoder.encode(os, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
