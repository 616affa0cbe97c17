package com.rennonia.library.widget.diaolg;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * Drops the QR code bitmap when the dialog closes and reopens the click gate that the opening
 * click closed.
 */
final class MyCodeDismissListener implements DialogInterface.OnDismissListener {
    MyCodeDismissListener(final ImageView codeView) {
        this.codeView = codeView;
    }

    private final ImageView codeView;

    @Override
    public void onDismiss(DialogInterface dialog) {
        codeView.setImageDrawable(null);
        ClickBean.getInstance().setCanClick(true);
    }
}
