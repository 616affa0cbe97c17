/*
 * Dismiss listener for the ads dialog that UserInfoCallbackHandler shows to new users; closing the
 * ads dialog opens the newer-gift dialog, so the two appear one after the other.
 */
package com.rennonia.presentation.view.home.fragment;

import android.content.DialogInterface;

import com.rennonia.library.widget.diaolg.DialogUtil;

class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    final UserInfoCallbackHandler callback;

    DialogDismissListener2(UserInfoCallbackHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogUtil.showNewerGiftDialog(callback.fragment.getActivity());
    }
}
