package com.rennonia.library.widget.ptr;

import android.view.View;

/**
 * The usual check for PullRefreshListener.checkCanRefresh.
 */
public class PtrScrollHelper {

    /**
     * True when the view is already scrolled to its top, so a downward pull belongs to the frame
     * and not to the view. A missing view cannot scroll and so allows the pull.
     */
    public static boolean canPullDown(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
