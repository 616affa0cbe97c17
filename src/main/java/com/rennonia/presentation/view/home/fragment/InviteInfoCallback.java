/*
 * Handles the user-info reply requested after the invite dialog closes, reaching the home fragment
 * through dismissListener.callback.fragment. Status "101" shows the new-device dialog with
 * FinishClickListener. Any other code refreshes the fragment's user info and amount view. It then
 * shows the ads dialog when ads exist and are allowed, or else the newer-gift dialog.
 */
package com.rennonia.presentation.view.home.fragment;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.presentation.model.Status;
import com.rennonia.presentation.model.userinfo.UserInfoCallback;

import okhttp3.Request;

class InviteInfoCallback extends NetCallback {

    final InviteDismissListener dismissListener;

    InviteInfoCallback(InviteDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onResponse(Object response) {
        handleInviteInfo((String) response);
    }

    /**
     * Errors are ignored, so a failed request changes nothing and opens no further dialog.
     */
    @Override
    public void onError(Request request, Exception e) {

    }


    public void handleInviteInfo(String response) {
        Log.e("invite dialog dismiss", "获取了:" + response);
        Gson gson = new Gson();
        UserInfoCallback userInfoCallback = gson.fromJson((String) response, UserInfoCallback.class);
        Status status = userInfoCallback.getStatus();
        if ("101".equals(status.getCode())) {
            DialogUtil.showNewDeviceDialog(dismissListener.callback.fragment.getActivity(), status.getCninfo(), false,
                    "", null, new FinishClickListener(this)
                    , false);
        } else {
            dismissListener.callback.fragment.updateUserInfo(userInfoCallback.getData());
            dismissListener.callback.fragment.updateAmountView();
            // Ads need a non-null, non-empty list and shouldShowAds(); closing the ads dialog
            // continues through ActivityDismissListener.
            if (dismissListener.callback.fragment.adsList != null && dismissListener.callback.fragment.adsList.size() > 0 && dismissListener.callback.fragment.shouldShowAds()) {
                DialogUtil.showAdsDialog(dismissListener.callback.fragment.getActivity(), dismissListener.callback.fragment.adsList, new ActivityDismissListener(this));
            } else {
                DialogUtil.showNewerGiftDialog(dismissListener.callback.fragment.getActivity());
            }

        }
    }
}
