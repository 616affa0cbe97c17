/*
 * Click listener that dismisses the dialog passed to its constructor, with no gating, checks or
 * other side effects.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClick implements View.OnClickListener {
    CancelDialogClick(final Dialog dialog) {
        this.dialog = dialog;
    }

    private final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
