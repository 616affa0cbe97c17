/*
 * On every dismiss of its attached dialog, sets the shared ClickBean flag back to true so gated
 * clicks work again.
 */
package com.rennonia.library.widget.diaolg;

import android.content.DialogInterface;

import com.rennonia.presentation.model.localevent.ClickBean;

final class ClickResetOnDismissAlt implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        ClickBean.getInstance().setCanClick(true);
    }
}
