/*
 * Handles the response to the status update posted by OldRewardCheckCallback. On status "0", it
 * shows the mode-1 reward dialog if show is set and the "v2.0.4_give" pref is still false.
 * Otherwise it shows the ads dialog when ads are available. Network errors are ignored.
 */
package com.rennonia.presentation.view.home.fragment;

import okhttp3.Request;
import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.presentation.model.oldreword.OldCheckCallback;

/**
 * 处理老用户更新红包显示状态的回调
 */
 class UpdateRewardCheckCallback extends NetCallback {
     /**
      * Gives access to the home fragment through parentCallback.fragment.fragment.
      */
     final OldRewardCheckCallback parentCallback;

    UpdateRewardCheckCallback(OldRewardCheckCallback parentCallback) {
        this.parentCallback = parentCallback;
    }


    @Override
    public void onResponse(Object response) {
        String responseMsg = (String) response;
        handleUpdateRewardResponse(responseMsg);
    }

    @Override
    public void onError(Request request, Exception e) {

    }
     public void handleUpdateRewardResponse(String responseMsg) {
        Log.e("HomeNewFragment", "update reword check:" + responseMsg);
        OldCheckCallback obj = new Gson().fromJson(responseMsg, OldCheckCallback.class);
        // Any status other than "0" shows nothing.
        if ("0".equals(obj.getStatus().getCode())) {
            if (obj.getData().isShow() && !PrefsUtil.getBoolean(parentCallback.fragment.fragment.getActivity(), "v2.0.4_give", false)) {
                // UpdateRewardDismissListener sets this pref when the dialog closes, so the dialog
                // is offered only until it has been dismissed once.
                DialogUtil.showOldUserRewardDialog(parentCallback.fragment.fragment.getActivity(), 1, "", new UpdateRewardDismissListener(this));
            } else if (parentCallback.fragment.fragment.adsList != null && parentCallback.fragment.fragment.adsList.size() > 0 && parentCallback.fragment.fragment.shouldShowAds()) {
                // Passes a null dismiss listener, so nothing runs after this ads dialog closes.
                DialogUtil.showAdsDialog(parentCallback.fragment.fragment.getActivity(), parentCallback.fragment.fragment.adsList, null);
            }
        }
    }
}
