/*
 * Shows the newer-gift dialog when the dialog this listener is attached to is dismissed, reaching
 * the host activity through the InviteInfoCallback chain.
 */
package com.rennonia.presentation.view.home.fragment;

import android.content.DialogInterface;

import com.rennonia.library.widget.diaolg.DialogUtil;

/**
 * 活动窗口消失监听
 */
class ActivityDismissListener implements DialogInterface.OnDismissListener {
    final InviteInfoCallback owner;

    ActivityDismissListener(InviteInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Every link in owner.dismissListener.callback.fragment must be set by the time of
        // dismissal, because the activity is looked up only then.
        DialogUtil.showNewerGiftDialog(owner.dismissListener.callback.fragment.getActivity());
    }
}
