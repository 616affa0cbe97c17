/*
 * Cleans up a DailyGiftDialog when its dialog closes. It clears the owner's dialog reference,
 * cancels a running coin animator, calls the owner's callback onFinish, and removes every pending
 * callback and message from the owner's handler. Each of these fields is null-checked first, and
 * garbage collection is requested at the end.
 */
package com.rennonia.library.widget.diaolg;

import android.content.DialogInterface;

class DailyGiftDismissListener implements DialogInterface.OnDismissListener {
    final DailyGiftDialog owner;

    DailyGiftDismissListener(DailyGiftDialog dailyGiftDialog) {
        this.owner = dailyGiftDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.owner.dialog != null) {
            this.owner.dialog = null;
        }
        if (this.owner.coinAnimator != null && this.owner.coinAnimator.isRunning()) {
            this.owner.coinAnimator.cancel();
        }
        if (this.owner.callback != null) {
            this.owner.callback.onFinish();
        }
        if (this.owner.handler != null) {
            this.owner.handler.removeCallbacksAndMessages(null);
        }
        System.gc();
    }
}
