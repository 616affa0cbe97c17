package com.rennonia.presentation.view.detail;

import android.os.Handler;

import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

class ShareDetailWebListener implements ProgressWebChromeClient.FirstProgressListener {
    final ShareDetailActivity activity;

    ShareDetailWebListener(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstProgress() {
        // On the page's first progress, clicks are reopened after 200 ms, but only if they are
        // blocked.
        if (!ClickBean.getInstance().canClick()) {
            new Handler().postDelayed(new ShareDetailWebResetTask(this), 200);
        }
    }
}
