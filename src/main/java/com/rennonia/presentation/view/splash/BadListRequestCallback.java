package com.rennonia.presentation.view.splash;

import okhttp3.Request;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.util.AppState;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.presentation.model.badList.BadListCallback;
import com.rennonia.presentation.view.webcommon.PureWebView;

class BadListRequestCallback extends NetCallback {

    final SplashActivity activity;


    BadListRequestCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleBadList((String) response);
    }

    /**
     * On failure the splash opens the error web page, finishes, and cancels the timer if one was
     * created.
     */
    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        activity.startActivity(new Intent(activity, PureWebView.class));
        activity.finish();
        if (activity.timer != null) {
            activity.timer.cancel();
        }
    }

    /**
     * A missing codes value is stored as an empty token, and a reply without data leaves the token
     * as it was; the update-info request follows only after parsing succeeds.
     */
    public void handleBadList(String res) {
        Log.e("SplashActivity", "bad list:" + res);
        BadListCallback callback = new Gson().fromJson(res, BadListCallback.class);
        if (callback != null && callback.getData() != null) {
            AppState.setBadDeviceCodes(null == callback.getData().getCodes() ? "" : callback.getData().getCodes());
        }
        activity.requestUpdateInfo();
    }
}
