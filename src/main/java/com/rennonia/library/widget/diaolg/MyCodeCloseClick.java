package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Closes the QR code dialog. The image itself is released by MyCodeDismissListener, which runs on
 * every way out.
 */
final class MyCodeCloseClick implements View.OnClickListener {
    MyCodeCloseClick(final Context context, final ImageView codeView, final Dialog dialog) {
        this.context = context;
        this.codeView = codeView;
        this.dialog = dialog;
    }

    private final Context context;
    private final ImageView codeView;
    private final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
