package com.rennonia.library.util.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 子渠道
 */
public class SubChannel {

    /**
     * Manifest meta-data that names the sub-channel within the distribution channel.
     */
    private static final String SUB_CHANNEL_KEY = "SUB_CHANNEL";

    private SubChannel() {
    }

    /**
     * The sub-channel named by the manifest meta-data SUB_CHANNEL, or defaultSubChannel without
     * one.
     */
    public static String getSubChannel(Context context, String defaultSubChannel) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object subChannel = appInfo.metaData.get(SUB_CHANNEL_KEY);
                if (subChannel != null && !"".equals(subChannel.toString())) {
                    return subChannel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultSubChannel;
    }
}
