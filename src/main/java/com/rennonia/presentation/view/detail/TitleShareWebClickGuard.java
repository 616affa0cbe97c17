/*
 * First-progress hook for the title-share WebView. If the shared click gate is still closed when
 * loading first reports progress, it schedules ClickResetTask to reopen the gate 200 ms later.
 */
package com.rennonia.presentation.view.detail;

import android.os.Handler;

import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.webcommon.ProgressWebChromeClient;

class TitleShareWebClickGuard implements ProgressWebChromeClient.FirstProgressListener {

    final TitleShareActivity activity;

    TitleShareWebClickGuard(TitleShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstProgress() {
        // Re-enable clicks shortly after if they are still blocked
        if (!ClickBean.getInstance().canClick()) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new ClickResetTask(this), 200);
        }
    }
}
