/*
 * Reopens the shared ClickBean click gate whenever the attached dialog is dismissed, so controls
 * guarded by that gate accept taps again however the dialog was closed.
 */
package com.rennonia.presentation.view.webcommon;

import android.content.DialogInterface;

import com.rennonia.presentation.model.localevent.ClickBean;

class ClickEnableOnDismissListener implements DialogInterface.OnDismissListener {

    final JSInteraction interaction;


    ClickEnableOnDismissListener(JSInteraction jsInteraction) {
        interaction = jsInteraction;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ClickBean.getInstance().setCanClick(true);
    }
}
