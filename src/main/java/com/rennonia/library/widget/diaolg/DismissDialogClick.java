/*
 * Click listener that dismisses the dialog given to its constructor; the clicked view itself is
 * not inspected.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClick implements View.OnClickListener {
    DismissDialogClick(final Dialog dialog) {
        this.dialog = dialog;
    }

    private final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
