/*
 * Handles the reply to a high-value status request. On success it chains into a fresh guide-info
 * request. On failure it reopens the click gate and shows the server's message.
 */
package com.rennonia.presentation.view.detail.highvalue;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.hv.HVGetCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * Get high-value status callback
 */
class HighValueGuideStatusCallback extends NetCallback {
    final HighValueGuideActivity activity;

    HighValueGuideStatusCallback(HighValueGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        // A network error also drops any pending claim, so a later ad-info reply will not open the
        // task dialog for it.
        ClickBean.getInstance().setCanClick(true);
        activity.claiming = false;
    }

    public void handleResponse(String response) {
        Log.e("HighValueGuideActivity", "" + response);
        HVGetCallback callback = new Gson().fromJson(response, HVGetCallback.class);
        if ("0".equals(callback.getStatus().getCode())) {
            // On this path the click gate is left closed and claiming is left set.
            activity.requestGuideInfo();
        } else {
            ClickBean.getInstance().setCanClick(true);
            SimpleToast.getInstance().show(activity, callback.getStatus().getCninfo());
        }
    }
}
