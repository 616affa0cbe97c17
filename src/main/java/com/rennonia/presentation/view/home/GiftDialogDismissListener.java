/*
 * When the gift dialog closes, it drops the activity's reference so the next showGiftDialog builds
 * a new dialog, marks the main ad icon as visible, and posts handler message 0 to show that icon
 * 400 ms later.
 */
package com.rennonia.presentation.view.home;

import android.content.DialogInterface;

class GiftDialogDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    GiftDialogDismissListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.giftDialog = null;
        activity.mainAdVisible = true;
        System.gc();
        activity.handler.sendEmptyMessageDelayed(0, 400);
    }
}
