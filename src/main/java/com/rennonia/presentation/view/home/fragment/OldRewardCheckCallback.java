/*
 * Parses the old-user reward check response and decides which dialogs follow. If the status is
 * "0", show is set and the old_gift pref is not yet true, a reward dialog with the money amount is
 * shown. Its dismiss listener depends on whether ads should follow. Otherwise the pref is set to
 * true and a status update is posted, which UpdateRewardCheckCallback handles. Network errors
 * change nothing.
 */
package com.rennonia.presentation.view.home.fragment;

import okhttp3.Request;
import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.oldreword.OldCheckCallback;

/**
 * 处理老用户奖励信息回调Handler
 */
 class OldRewardCheckCallback extends NetCallback {
    /**
     * Its fragment field is the home fragment, which supplies the activity, adsList, shouldShowAds
     * and onReleaseView.
     */
    final UserInfoCallbackHandler fragment;

     OldRewardCheckCallback(UserInfoCallbackHandler fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        handleOldRewardResponse(result);
    }

    @Override
    public void onError(Request request, Exception e) {

    }
     public void handleOldRewardResponse(String result) {
        Log.e("HomeNewFragment", "old reword:" + result);
        OldCheckCallback obj = new Gson().fromJson(result, OldCheckCallback.class);
        // Any status code other than "0" leaves the screen and the prefs untouched.
        if ("0".equals(obj.getStatus().getCode())) {
            if (obj.getData().isShow() && !PrefsUtil.getBoolean(fragment.fragment.getActivity(), fragment.fragment.getString(R.string.old_gift), false)) {
                // With ads to show, dismissal leads to the ads dialog
                // (OldRewardDialogDismissListener). Without ads, OldRewardFallbackDismissListener
                // reloads the page directly.
                if (fragment.fragment.adsList != null && fragment.fragment.adsList.size() > 0 && fragment.fragment.shouldShowAds()) {
                    DialogUtil.showOldUserRewardDialog(fragment.fragment.getActivity(), 0, obj.getData().getMoney(), new OldRewardDialogDismissListener(this));
                } else {
                    DialogUtil.showOldUserRewardDialog(fragment.fragment.getActivity(), 0, obj.getData().getMoney(), new OldRewardFallbackDismissListener(this));
                }
            } else {
                // Marked shown before the status post, so later checks take this same branch.
                PrefsUtil.setBoolean(fragment.fragment.getActivity(), fragment.fragment.getString(R.string.old_gift), true);
                //更新老用户红包显示状态
                ApiRequests.postUidStatus(fragment.fragment.getActivity(),
                        String.valueOf(UserManager.getInstance(fragment.fragment.getActivity()).
                                getUser().getId()), new UpdateRewardCheckCallback(this));
            }
        }
    }
}
