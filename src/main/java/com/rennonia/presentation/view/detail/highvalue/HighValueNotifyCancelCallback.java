/*
 * Mirrors the add-reminder callback for cancelling. Any parsed reply marks the home screen for
 * refresh. Code "0" reloads guide info, stores remind flag "0" with the ad id in global state and
 * shows the server's message, while any other code shows the failure dialog.
 */
package com.rennonia.presentation.view.detail.highvalue;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.toast.LoadingDialog;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.invite.CheckMobileCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

class HighValueNotifyCancelCallback extends NetCallback {

    final HighValueGuideActivity.GuideClickListener listener;

    HighValueNotifyCancelCallback(HighValueGuideActivity.GuideClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        // On a network failure only the gate reopens and a fixed retry toast appears. The global
        // remind state is left as it was.
        ClickBean.getInstance().setCanClick(true);
        SimpleToast.getInstance().show(listener.activity, "操作失败，请重试");
    }

    public void handleResponse(String response) {
        Log.e("TaskAdapter", "cancel notify response:" + response);
        CheckMobileCallback callback = new Gson().fromJson(response, CheckMobileCallback.class);
        PrefsUtil.setString(listener.activity, "home_refresh", "refresh");
        if ("0".equals(callback.getCode())) {
            // Here guide info is requested before the global remind state is updated, the reverse
            // of the order in the add callback.
            listener.activity.requestGuideInfo();
            AppState.remindFlag = "0";
            AppState.remindTaskId = listener.activity.adId;
            LoadingDialog.getInstance().show(listener.activity, 2, "", "" + callback.getCninfo(), 0L);
        } else {
            LoadingDialog.getInstance().show(listener.activity, 3, "", "", 0L);
        }
        ClickBean.getInstance().setCanClick(true);
    }
}
