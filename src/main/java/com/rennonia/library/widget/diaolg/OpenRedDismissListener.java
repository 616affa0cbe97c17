/*
 * Cleanup run when the OpenRedDialog's dialog is dismissed. It clears the owner's dialog
 * reference, cancels a running coin animation, notifies the callback's onClose, drops all pending
 * handler messages, then requests a GC.
 */
package com.rennonia.library.widget.diaolg;

import android.content.DialogInterface;

class OpenRedDismissListener implements DialogInterface.OnDismissListener {
    OpenRedDismissListener(final OpenRedDialog owner) {
        this.owner = owner;
    }

    private final OpenRedDialog owner;

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.dialog != null)
            owner.dialog = null;
        if (owner.coinAnimator != null && owner.coinAnimator.isRunning())
            owner.coinAnimator.cancel();
        if (owner.callback != null)
            owner.callback.onClose();
        if (owner.handler != null)
            owner.handler.removeCallbacksAndMessages(null);
        System.gc();
    }
}
