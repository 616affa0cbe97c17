package com.rennonia.presentation.view.home.fragment.uc;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

/**
 * Releases the shared click latch when its delay has run.
 */
class MyTaskClickResetTask extends TimerTask {

    final MyTaskActivity activity;

    MyTaskClickResetTask(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
