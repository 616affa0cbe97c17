/*
 * Used after bind step 9. When the reward dialog closes, the cached user is marked bound (isbind
 * 1) and BindPhoneActivity finishes with no enter animation and a slide-right exit.
 */
package com.rennonia.presentation.view.login;

import android.content.DialogInterface;

import com.rennonia.R;
import com.rennonia.presentation.usercache.UserManager;

/** Dialog 消失 */
class BindSuccessDismissListener implements DialogInterface.OnDismissListener {

    final BindMobileResponseHandler handler;

    BindSuccessDismissListener(BindMobileResponseHandler responseHandler) {
        handler = responseHandler;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        UserManager.getInstance(handler.activity).getUser().setIsbind(1);
        handler.activity.finish();
        handler.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
