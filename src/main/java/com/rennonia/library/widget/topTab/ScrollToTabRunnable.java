package com.rennonia.library.widget.topTab;

import android.view.View;

/**
 * Scrolls the indicator so the given tab sits in the middle, then clears the indicator's pending
 * runnable.
 */
class ScrollToTabRunnable implements Runnable {
    final TabPageIndicator indicator;
    final View tabView;

    ScrollToTabRunnable(TabPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        // With no tab at the index there is nothing to scroll to.
        if (tabView != null) {
            int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
            indicator.smoothScrollTo(scrollPos, 0);
        }
        indicator.scrollRunnable = null;
    }
}
