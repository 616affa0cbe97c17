/*
 * Closes BindPhoneActivity with a slide-right exit when the step-4 reward dialog is dismissed; it
 * sets no bind flag, because that step has already set it.
 */
package com.rennonia.presentation.view.login;

import android.content.DialogInterface;

import com.rennonia.R;

class BindDismissListener implements DialogInterface.OnDismissListener {

    final BindMobileResponseHandler handler;

    BindDismissListener(BindMobileResponseHandler responseHandler) {
        handler = responseHandler;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        handler.activity.finish();
        handler.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
