/*
 * Sets the shared ClickBean flag back to true when a dialog is dismissed, so clicks are accepted
 * again, then requests garbage collection with System.gc().
 */
package com.rennonia.library.widget.diaolg;

import android.content.DialogInterface;

import com.rennonia.presentation.model.localevent.ClickBean;

 final class ClickUnlockGcListener implements android.content.DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        ClickBean.getInstance().setCanClick(true);
        System.gc();
    }
}
