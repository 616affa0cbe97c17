/*
 * OpenRedDialog close callback that reaches through the click listener to call the red-pack
 * activity's onReleaseView.
 */
package com.rennonia.presentation.view.detail;

import com.rennonia.library.widget.diaolg.OpenRedDialog;

class OpenRedPackDialogCallback implements OpenRedDialog.OpenCallback{
    final OpenRedPackClickListener parent;
    OpenRedPackDialogCallback(OpenRedPackClickListener self) {
        parent = self;
    }

    @Override
    public void onClose() {
        parent.activity.onReleaseView();
    }
}
