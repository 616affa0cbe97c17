package com.rennonia.presentation.view.webcommon;

import com.rennonia.library.widget.diaolg.DailyGiftDialog;

/**
 * Reloads the gift page once the daily gift dialog closes, so the page shows the gift as opened.
 */
class GiftReloadCallback implements DailyGiftDialog.GiftCallback {

    final JSInteraction.MyHandler callback;

    GiftReloadCallback(JSInteraction.MyHandler myHandler) {
        callback = myHandler;
    }

    @Override
    public void onFinish() {
        // Message 14 reloads the web view.
        callback.sendEmptyMessage(14);
    }
}
