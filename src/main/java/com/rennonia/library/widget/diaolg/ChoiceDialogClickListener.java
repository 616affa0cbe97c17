/*
 * Dismisses its dialog on any click. When the stored choice is 1 or 2, it first opens the exit
 * dialog with true or false respectively; any other value only dismisses.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class ChoiceDialogClickListener implements View.OnClickListener {
    final int choice;
    final Context context;
    final Dialog dialog;

    ChoiceDialogClickListener(int i, Context context, Dialog dialog) {
        this.choice = i;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.choice == 1) {
            DialogUtil.showExitDialog(this.context, true);
        } else if (this.choice == 2) {
            DialogUtil.showExitDialog(this.context, false);
        }
        this.dialog.dismiss();
    }
}
