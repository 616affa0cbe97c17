/*
 * On click, hands the dialog to DialogCallback.onConfirm and does nothing else, so the callback
 * decides whether and when the dialog closes.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.view.View;

final class DialogCallbackClick implements View.OnClickListener {
    DialogCallbackClick(final DialogCallback callback, final Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    private final DialogCallback callback;
    private final Dialog dialog;

    @Override
    public void onClick(View view) {
        callback.onConfirm(dialog);
    }
}
