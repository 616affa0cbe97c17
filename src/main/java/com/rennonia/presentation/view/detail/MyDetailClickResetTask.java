/*
 * A TimerTask that reopens the shared ClickBean click gate when run; the activity reference it
 * stores is unused by run.
 */
package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class MyDetailClickResetTask extends TimerTask {

    final MyDetailActivity activity;

    MyDetailClickResetTask(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
