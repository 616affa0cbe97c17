// Stand-in for the dianru SDK's helpers (com.sellevo.dr.usage), which is not served: the
// foreground package, blank strings, a rounded button background, view ids, and the hooks that
// apply a state or settings to a PullRefreshListView.
package com.sellevo.dr.usage;

import android.app.ActivityManager;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import com.sellevo.dr.view.PullRefreshListView;
import com.sellevo.dr.view.assist.AssistConfig;

import java.util.Arrays;
import java.util.List;

public class AppUtil {
    /**
     * The package of the first foreground process the system reports, or "" when it reports none
     * (from API 21 it reports only the caller's own processes).
     */
    public static String getForegroundPackage(ActivityManager am) {
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null && process.pkgList.length > 0) {
                    return process.pkgList[0];
                }
            }
        }
        return "";
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * A filled rectangle in the color with all four corners rounded by radiusPx.
     */
    public static ShapeDrawable createRoundedBackground(int radiusPx, int color) {
        float[] radii = new float[8];
        Arrays.fill(radii, radiusPx);
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * The stand-in's RefreshState carries nothing to show, so there is nothing to apply.
     */
    public static void bindRefreshState(PullRefreshListView view, RefreshState state) {
    }

    /**
     * The settings' only value, the header image, is loaded by the view itself in setData.
     */
    public static void bindAssistConfig(PullRefreshListView view, AssistConfig config) {
    }

    /**
     * Ends a running pull refresh. The header exists only once a config is set.
     */
    public static void resetView(PullRefreshListView view) {
        if (view.getConfig() != null) {
            view.resetRefresh();
        }
    }
}
