package com.rennonia.presentation.view.detail.photo;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

/**
 * Runs once its delay has run; it only flips the shared click flag.
 */
class ResetClickTask extends TimerTask {
    final UploadPhotoActivity activity;

    ResetClickTask(UploadPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);

    }
}
