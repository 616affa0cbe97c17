package com.rennonia.library.util.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 界面工具类
 * Keeps the open activities, which the base activities add in onCreate and remove in onDestroy,
 * so that the whole app can be closed at once. Also holds small text and size helpers.
 */
public class ActivityUtil {

    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Money with at most two decimals and no trailing zeros: 1.50 becomes "1.5", 2.00 becomes
     * "2". Not thread-safe, so it is used from the main thread only.
     */
    public static final DecimalFormat moneyFormat = new DecimalFormat("0.##");

    private ActivityUtil() {
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有界面
     */
    public static void finishAll() {
        // A copy, since each finishing activity removes itself from the list later.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
