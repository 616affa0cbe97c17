/*
 * Works for the splash update-response handler: on any successful reply, whatever its body, it
 * records the "hasDoFirst" preference as true, using the parent's activity as context.
 */
package com.rennonia.presentation.view.splash;

import okhttp3.Request;

import android.util.Log;

import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.PrefsUtil;

class FirstRunCallback extends NetCallback {

    final SplashActivity.UpdateResponseCallback parent;


    FirstRunCallback(SplashActivity.UpdateResponseCallback callback) {
        parent = callback;
    }

    @Override
    public void onResponse(Object response) {
        handleUpdateResponse((String) response);
    }

    /**
     * On a failed request nothing is stored, so the flag keeps its earlier value.
     */
    @Override
    public void onError(Request request, Exception e) {
    }

    public void handleUpdateResponse(String res) {
        Log.e("UpdateCallback", "ok");
        PrefsUtil.setBoolean(parent.activity, "hasDoFirst", true);
    }
}
