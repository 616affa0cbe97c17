/*
 * Cleans up an UpdateDialog on dismiss. If the dialog's handler exists, it removes every pending
 * callback and message from it, so nothing queued runs after the dialog closes. It then requests
 * garbage collection.
 */
package com.rennonia.library.widget.diaolg;

import android.content.DialogInterface;

class DismissCleanupListener implements DialogInterface.OnDismissListener {
    final UpdateDialog updateDialog;

    DismissCleanupListener(UpdateDialog updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.updateDialog.handler != null) {
            this.updateDialog.handler.removeCallbacksAndMessages(null);
        }
        System.gc();
    }
}
