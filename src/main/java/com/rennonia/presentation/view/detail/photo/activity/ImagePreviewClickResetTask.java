/*
 * Timer task that re-enables taps for the image preview screen by setting the shared ClickBean
 * flag to true when it fires.
 */
package com.rennonia.presentation.view.detail.photo.activity;

import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.TimerTask;

class ImagePreviewClickResetTask extends TimerTask {
    final ImagePreviewActivity activity;

    ImagePreviewClickResetTask(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickBean.getInstance().setCanClick(true);
    }
}
