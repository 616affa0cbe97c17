/*
 * Forwards the appeal dialog's dismissal to the TaskActionListener set on TaskAdapter2, and does
 * nothing when none has been set.
 */
package com.rennonia.presentation.view.home.adapter;

import android.content.DialogInterface;

class ReviewDismissListener implements DialogInterface.OnDismissListener {
    final ReviewClickListener parent;

    ReviewDismissListener(ReviewClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (parent.adapter.listener != null) {
            parent.adapter.listener.onDismissed();
        }
    }
}
