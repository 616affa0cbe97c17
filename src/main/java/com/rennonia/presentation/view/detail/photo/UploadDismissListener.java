/*
 * Closes the upload screen when the success reward dialog is dismissed. It turns the ClickBean
 * flag back on, uses the slide-right exit animation, and reaches the activity through the
 * UploadCallback that created it.
 */
package com.rennonia.presentation.view.detail.photo;

import android.content.DialogInterface;

import com.rennonia.R;
import com.rennonia.presentation.model.localevent.ClickBean;

class UploadDismissListener implements DialogInterface.OnDismissListener{

    final UploadCallback callback;

    UploadDismissListener(UploadCallback callback){
        this.callback = callback;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ClickBean.getInstance().setCanClick(true);
        callback.activity.finish();
        callback.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
