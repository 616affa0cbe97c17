/*
 * Closes the detail activity when the success dialog is dismissed, reaching the activity through
 * the success listener that created this listener.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.content.DialogInterface;

class HighValueDetailDismissListener implements DialogInterface.OnDismissListener {
    final HighValueDetailSuccessListener listener;

    HighValueDetailDismissListener(HighValueDetailSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.activity.finish();
    }
}
