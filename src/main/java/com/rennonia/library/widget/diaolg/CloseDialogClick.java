/*
 * Click listener that calls dismiss on the dialog given at construction, with nothing else done on
 * click.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.view.View;

final class CloseDialogClick implements View.OnClickListener {
    CloseDialogClick(final Dialog dialog) {
        this.dialog = dialog;
    }

    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
