/*
 * Tapping the loading dialog's root view dismisses LoadingDialog's current dialog, if one exists;
 * DismissListener then resets the shared state.
 */
package com.rennonia.library.widget.toast;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final LoadingDialog loadingDialog;

    DismissClickListener(LoadingDialog loadingdialog) {
        loadingDialog = loadingdialog;
    }

    @Override
    public void onClick(View view) {
        if (null != loadingDialog.dialog) {
            loadingDialog.dialog.dismiss();
        }
    }
}
