/*
 * Handles the user-info reply for HomeNewFragment and picks the first dialog the home screen
 * shows. The reply is parsed with Gson and its system time stored in AppState. Status "101" then
 * shows the new-device dialog, closed through CloseClickListener. Otherwise the fragment is
 * synced. A user still flagged new has the flag cleared and gets ads or gift dialogs by channel,
 * or the invite dialog. Other users see ads when both gift preference flags are set, or else
 * trigger an old-reward check.
 */
package com.rennonia.presentation.view.home.fragment;

import com.google.gson.Gson;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.Status;
import com.rennonia.presentation.model.userinfo.UserInfo;
import com.rennonia.presentation.model.userinfo.UserInfoCallback;

import okhttp3.Request;

class UserInfoCallbackHandler extends NetCallback {

    final HomeNewFragment fragment;

    UserInfoCallbackHandler(HomeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleUserInfo((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
    }



    public void handleUserInfo(String response) {
        Gson gson = new Gson();
        UserInfoCallback userInfo = gson.fromJson(response, UserInfoCallback.class);
        UserInfo userInfoData = userInfo.getData();
        Status status = userInfo.getStatus();
        // Stored before the status check, so the system time is kept on every branch.
        AppState.setTimestamp(userInfoData.getSystime());
        if ("101".equals(status.getCode())) {
            DialogUtil.showNewDeviceDialog(fragment.getActivity(), status.getCninfo(), false,
                    "", null, new CloseClickListener(this), false);
        } else {
            fragment.syncUserInfo(userInfoData);
            fragment.updateAmountView();
            if (UserManager.getInstance(fragment.getActivity()).getUser().isNewflag()) {
                // The flag is cleared at once, so these new-user dialogs are shown only once for
                // the cached user.
                UserManager.getInstance(fragment.getActivity()).getUser().setNewflag(false);
                // The channel is read with default_channel as fallback; only "xm_yunos" skips the
                // invite dialog and goes straight to ads or the gift dialog.
                if ("xm_yunos".equals(AccountUtil.getChannel(fragment.getActivity(), fragment.getActivity().getString(R.string.default_channel)))) {
                    if (fragment.adsList != null && fragment.adsList.size() > 0 && fragment.shouldShowAds()) {
                        DialogUtil.showAdsDialog(fragment.getActivity(), fragment.adsList, new DialogDismissListener2(this));
                    } else {
                        DialogUtil.showNewerGiftDialog(fragment.getActivity());
                    }
                } else {
                    DialogUtil.showInviteDialog(fragment.getActivity(), UserManager.getInstance(fragment.getActivity()).getUser(), new InviteDismissListener(this));
                }
            } else if (PrefsUtil.getBoolean(fragment.getActivity(), fragment.getString(R.string.old_gift), false) && PrefsUtil.getBoolean(fragment.getActivity(), "v2.0.4_give", false)) {
                if (fragment.adsList != null && fragment.adsList.size() > 0 && fragment.shouldShowAds()) {
                    DialogUtil.showAdsDialog(fragment.getActivity(), fragment.adsList, null);
                }
            } else {
                // ask the server whether this existing user still has gifts
                ApiRequests.postUidFetch(fragment.getActivity(), String.valueOf(UserManager.getInstance(fragment.getActivity()).getUser().getId()), new OldRewardCheckCallback(this));
            }
        }
    }
}
