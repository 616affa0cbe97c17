// Stand-in for the dianru SDK's package helper (com.sellevo.dr.pkg), which is not served: lists
// the apps installed on the device, as the package manager reports them.
package com.sellevo.dr.pkg;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.sellevo.dr.model.AppEntry;

import java.util.ArrayList;
import java.util.List;

public class AppInstaller {
    public static List<AppEntry> getInstalledApps(Context context) {
        List<AppEntry> apps = new ArrayList<AppEntry>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            apps.add(new AppEntry(info.packageName));
        }
        return apps;
    }
}
