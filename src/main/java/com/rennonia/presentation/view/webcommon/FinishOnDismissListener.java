/*
 * Finishes the JSInteraction's activity when the dialog is dismissed. The cast of its context to
 * Activity sits inside a try block, so a context that is not an activity only prints a stack
 * trace.
 */
package com.rennonia.presentation.view.webcommon;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    final JSInteraction.MyHandler callback;
    final JSInteraction interaction;


    FinishOnDismissListener(JSInteraction.MyHandler myHandler, JSInteraction jsInteraction) {
        callback = myHandler;
        interaction = jsInteraction;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            ((Activity) interaction.mContext).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
