/*
 * Wraps another click listener with a network check. When AccountUtil reports any state other than
 * OFFLINE, it forwards the click to the wrapped listener, if there is one, and then dismisses the
 * dialog. When the state is OFFLINE, the click does nothing and the dialog stays open.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rennonia.library.util.account.AccountUtil;

final class LoginGuardClickListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener listener;
    final Context context;

    LoginGuardClickListener(Context context, View.OnClickListener onClickListener, Dialog dialog) {
        this.context = context;
        this.listener = onClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while offline
        if (!"OFFLINE".equals(AccountUtil.getNetworkState(this.context))) {
            if (this.listener != null) {
                this.listener.onClick(v);
            }
            this.dialog.dismiss();
        }
    }
}
