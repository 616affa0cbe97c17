/*
 * Forwards a click to the caller's DialogCallback.onConfirm, passing the dialog along; this
 * listener does not dismiss the dialog, so closing it is left to the callback.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.view.View;

final class ConfirmCallbackClick implements View.OnClickListener {
    ConfirmCallbackClick(final DialogCallback callback, final Dialog dialog) {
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
