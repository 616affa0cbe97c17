/*
 * Click handler that only dismisses the dialog given at construction; that dialog must be non-null
 * when the click arrives.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.view.View;

 final class DismissDialogClickListener implements android.view.View.OnClickListener {
    final Dialog dialog;

    DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
