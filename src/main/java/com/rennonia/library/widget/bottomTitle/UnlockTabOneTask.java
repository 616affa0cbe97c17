/*
 * Timer task scheduled after an unlocked tap, which clears clickLocked on the bar it was given.
 */
package com.rennonia.library.widget.bottomTitle;

import java.util.TimerTask;

class UnlockTabOneTask extends TimerTask {
    final BottomTitleViewPager pager;

    UnlockTabOneTask(BottomTitleViewPager target) {
        super();
        this.pager = target;
    }

    @Override
    public void run() {
        this.pager.clickLocked = false;
    }
}
