package com.rennonia.presentation.view.detail;

import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

import java.util.Timer;

class ShareDetailWebListener implements ProgressWebChromeClient.FirstProgressListener {
    final ShareDetailActivity activity;

    ShareDetailWebListener(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstProgress() {
        // On the page's first progress, clicks are reopened after 200 ms, but only if they are
        // blocked. A new Timer is created for each call.
        if (!ClickBean.getInstance().canClick()) {
            Timer timer = new Timer();
            timer.schedule(new ShareDetailWebResetTask(this), 200);
        }
    }
}
