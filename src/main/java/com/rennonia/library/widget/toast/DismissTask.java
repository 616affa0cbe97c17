/*
 * Scheduled by LoadingDialog.scheduleDismiss to dismiss the current dialog after the delay; it
 * runs on the Timer's own thread, and any exception there is caught and printed.
 */
package com.rennonia.library.widget.toast;

import java.util.TimerTask;

class DismissTask extends TimerTask {

    final LoadingDialog loadingDialog;

    DismissTask(LoadingDialog loadingdialog) {
        loadingDialog = loadingdialog;
    }

    @Override
    public void run() {
        try {
            if (null != loadingDialog.dialog) {
                loadingDialog.dialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
