package com.rennonia.library.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏着色
 * Lays a coloured view, as tall as the status bar, over the top of the window. It only works when
 * the window already has a translucent status bar (Android 4.4 and later), so the activity sets
 * FLAG_TRANSLUCENT_STATUS before creating this. Otherwise every call does nothing.
 */
public class StatusBarTintManager {

    private final View statusBarView;

    public StatusBarTintManager(Activity activity) {
        Window window = activity.getWindow();
        boolean translucent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (translucent) {
            statusBarView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
            params.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(params);
            statusBarView.setVisibility(View.GONE);
            ((ViewGroup) window.getDecorView()).addView(statusBarView);
        } else {
            statusBarView = null;
        }
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Shows or hides the tint. It starts hidden.
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (statusBarView != null) {
            statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Tints with a colour or drawable resource.
     */
    public void setStatusBarTintResource(int res) {
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(res);
        }
    }
}
