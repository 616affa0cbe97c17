/*
 * A TimerTask that TitleShareWebClickGuard posts to a Handler, which runs it as a plain Runnable;
 * it reopens the shared ClickBean gate and never uses parent.
 */
package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class ClickResetTask extends TimerTask {

    final TitleShareWebClickGuard parent;

    ClickResetTask(TitleShareWebClickGuard parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
