/*
 * Closes the DoAuthSourceActivity reached through the upload handler and plays the slide-right
 * exit animation; UploadResponseHandler posts it one second after a successful upload.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import com.rennonia.R;

class FinishDelayTask implements Runnable {
    final UploadResponseHandler handler;

    FinishDelayTask(UploadResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.listener.activity.finish();
        handler.listener.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
