/*
 * Confirm callback for a LoginActivity dialog: pressing confirm only dismisses the dialog passed
 * in.
 */
package com.rennonia.presentation.view.login;

import android.app.Dialog;

import com.rennonia.library.widget.diaolg.DialogCallback;

class DialogDismissListener implements DialogCallback {

    final LoginActivity activity;

    DialogDismissListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override public void onConfirm(Dialog dialog) {
        dialog.dismiss();
    }
}
