/*
 * Converts a pixel length to dp through the screen density.
 */
package com.rennonia.library.util.ui;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Pixels to whole dp, rounded.
     */
    public static int pxToDp(Context context, float px) {
        // At density 2, 45 px gives 22.5 + 0.5, cast to 23.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
