/*
 * Closes the submit confirmation dialog built by showSubmitDialog without submitting anything and
 * without touching the ClickBean flag.
 */
package com.rennonia.presentation.view.detail.photo;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final UploadPhotoActivity activity;
    final Dialog dialog;

    DialogCancelListener(UploadPhotoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
