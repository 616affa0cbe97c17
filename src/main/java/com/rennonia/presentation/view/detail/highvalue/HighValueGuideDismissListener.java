/*
 * When the guide dialog closes by any route, reopens the shared click gate and clears the
 * activity's dialogShown flag so the dialog can be shown again.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.content.DialogInterface;

import com.rennonia.presentation.model.localevent.ClickBean;

class HighValueGuideDismissListener implements DialogInterface.OnDismissListener {
    final HighValueGuideActivity activity;

    HighValueGuideDismissListener(HighValueGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ClickBean.getInstance().setCanClick(true);
        activity.dialogShown = false;
    }
}
