/*
 * After the invite dialog closes, reopens the shared click gate and posts the current user's info
 * again, so InviteInfoCallback can choose the next dialog.
 */
package com.rennonia.presentation.view.home.fragment;

import android.content.DialogInterface;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.localevent.ClickBean;

class InviteDismissListener implements DialogInterface.OnDismissListener {
    final UserInfoCallbackHandler callback;

    InviteDismissListener(UserInfoCallbackHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reopened first so taps work again once the dialog is gone.
        ClickBean.getInstance().setCanClick(true);
        ApiRequests.postUserInfo(callback.fragment.getActivity(), UserManager.getInstance(callback.fragment.getActivity()).getUser().getId(), new InviteInfoCallback(this));
    }
}
