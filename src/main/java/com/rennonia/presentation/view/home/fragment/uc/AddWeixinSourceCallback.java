/*
 * Handles the server reply to the WEIXIN account submission that ThirdPartyAuthListener posts, on
 * the same path as the QQ callback except that success opens the auth-source screen with type 1.
 * The reply is parsed by Gson into a Status: code "0" sets needRefresh on MySourceActivity, any
 * other code shows a toast, and a network error does nothing.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.Status;

class AddWeixinSourceCallback extends NetCallback {
    final ThirdPartyAuthListener listener;

    AddWeixinSourceCallback(ThirdPartyAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {
        String res = (String) response;
        handleResponse(res);
    }

    @Override
    public void onError(Request request, Exception e) {
    }

    public void handleResponse(String res) {
        Log.e("MySourceActivity", "add source res:" + res);
        Gson gson = new Gson();
        Status status = gson.fromJson(res, Status.class);
        if ("0".equals(status.getCode())) {
            listener.activity.needRefresh = true;
            ActivityUtil.startDoAuthSource(false, 1, listener.activity);
        } else {
            SimpleToast.getInstance().show(listener.activity, "认证失败请重试");
        }
    }
}
