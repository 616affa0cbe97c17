/*
 * On click it calls dismiss, not hide, on the dialog it was given, so the dialog is torn down.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.view.View;

final class HideDialogClick implements View.OnClickListener {
    HideDialogClick(final Dialog dialog) {
        this.dialog = dialog;
    }

    private final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
