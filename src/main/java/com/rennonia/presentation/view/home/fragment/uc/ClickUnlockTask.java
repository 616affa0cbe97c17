/*
 * Releases the shared click lock when run, by setting ClickBean's canClick flag back to true; it
 * runs on the Timer's own thread, not the main thread.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

/**
 * Task that re-enables click interaction
 */
class ClickUnlockTask extends TimerTask {
    final WalletActivity activity;

    ClickUnlockTask(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
