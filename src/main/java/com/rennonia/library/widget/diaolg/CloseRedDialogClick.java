/*
 * Dismisses the OpenRedDialog's dialog on click, but only while the owner's close button is
 * VISIBLE; taps made while it is hidden are ignored.
 */
package com.rennonia.library.widget.diaolg;

import android.view.View;

class CloseRedDialogClick implements View.OnClickListener {
    CloseRedDialogClick(final OpenRedDialog owner) {
        this.owner = owner;
    }

    private final OpenRedDialog owner;

    @Override
    public void onClick(View view) {
        if (owner.closeButton.getVisibility() == View.VISIBLE)
            owner.dialog.dismiss();
    }
}
