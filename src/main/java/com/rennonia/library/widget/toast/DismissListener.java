/*
 * Runs on every dismissal of the loading dialog, by tap, timer or LoadingDialog.dismiss(): marks
 * it hidden, drops it so the next show() builds a new one, and cancels any pending auto-dismiss
 * timer.
 */
package com.rennonia.library.widget.toast;

import android.content.DialogInterface;

class DismissListener implements
        android.content.DialogInterface.OnDismissListener {

    final LoadingDialog loadingDialog;

    DismissListener(LoadingDialog loadingdialog) {
        loadingDialog = loadingdialog;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        loadingDialog.showing = false;
        loadingDialog.dialog = null;
        if (null != loadingDialog.dismissTimer) {
            loadingDialog.dismissTimer.cancel();
            loadingDialog.dismissTimer = null;
        }
    }
}
