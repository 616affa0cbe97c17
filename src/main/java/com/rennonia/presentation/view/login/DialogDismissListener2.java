/*
 * Dialog confirm callback that only dismisses the dialog it is given; the kept activity is unused.
 */
package com.rennonia.presentation.view.login;

import android.app.Dialog;

import com.rennonia.library.widget.diaolg.DialogCallback;

class DialogDismissListener2 implements DialogCallback {
    DialogDismissListener2(LoginIndexActivity activity) {
        this.activity = activity;
    }

    final LoginIndexActivity activity;
    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
    }
}
