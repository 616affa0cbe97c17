/*
 * Click handler that only dismisses the dialog it was built with, whichever view it is attached
 * to.
 */
package com.rennonia.presentation.view.webcommon;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final JSInteraction interaction;
    final Dialog dialog;


    DismissClickListener(JSInteraction jsInteraction, Dialog alertDialog) {
        interaction = jsInteraction;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
