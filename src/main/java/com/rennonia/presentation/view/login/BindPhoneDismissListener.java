/*
 * Dismiss listener for the reward dialog that BindPhoneListener shows. It marks the cached user
 * bound, then finishes BindPhoneActivity with no enter animation and a slide-right exit.
 */
package com.rennonia.presentation.view.login;

import android.content.DialogInterface;

import com.rennonia.R;
import com.rennonia.presentation.usercache.UserManager;

/** Dialog 消失 */
class BindPhoneDismissListener implements DialogInterface.OnDismissListener {

    final BindPhoneListener bindListener;

    BindPhoneDismissListener(BindPhoneListener listener) {
        bindListener = listener;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        UserManager.getInstance(bindListener.activity).getUser().setIsbind(1);
        bindListener.activity.finish();
        bindListener.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
