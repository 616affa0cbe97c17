/*
 * Handles the server reply to the QQ account submission that ThirdPartyAuthListener posts. The raw
 * response is cast to a String and parsed by Gson into a Status. Code "0" marks the owning
 * MySourceActivity for refresh and opens the auth-source screen with type 0. Any other code, or a
 * network error, only shows a toast.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.Status;

class AddQqSourceCallback extends NetCallback {
    final ThirdPartyAuthListener listener;

    AddQqSourceCallback(ThirdPartyAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {
        String res = (String) response;
        handleResponse(res);
    }

    @Override
    public void onError(Request request, Exception e) {
        SimpleToast.getInstance().show(listener.activity, "提交失败");
    }

    public void handleResponse(String res) {
        Log.e("MySourceActivity", "add source res:" + res);
        Gson gson = new Gson();
        Status status = gson.fromJson(res, Status.class);
        // Calling equals on the literal lets a null code fall into the failure toast rather than
        // throw.
        if ("0".equals(status.getCode())) {
            listener.activity.needRefresh = true;
            ActivityUtil.startDoAuthSource(false, 0, listener.activity);
        } else {
            SimpleToast.getInstance().show(listener.activity, "认证失败请重试");
        }
    }
}
