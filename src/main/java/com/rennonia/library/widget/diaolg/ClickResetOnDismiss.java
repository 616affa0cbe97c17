/*
 * Reopens the shared ClickBean click gate whenever the dialog it is attached to is dismissed, by
 * any route.
 */
package com.rennonia.library.widget.diaolg;

import android.content.DialogInterface;

import com.rennonia.presentation.model.localevent.ClickBean;

final class ClickResetOnDismiss implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        ClickBean.getInstance().setCanClick(true);
    }
}
