/*
 * Dismisses its dialog on click, then calls System.gc, which only asks the JVM to collect garbage
 * and guarantees nothing.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.view.View;

final class DismissAndGcClick implements View.OnClickListener {
    DismissAndGcClick(final Dialog dialog) {
        this.dialog = dialog;
    }

    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        System.gc();
    }
}
