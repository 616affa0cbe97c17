/*
 * A timer task that turns the shared ClickBean click flag back on when it fires, so taps are
 * accepted again.
 */
package com.rennonia.presentation.view.detail.photo.activity;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class AlbumClickResetTask extends TimerTask {
    final AlbumActivity activity;

    AlbumClickResetTask(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
