/*
 * Network callback whose onResponse casts the body to String and passes it to handleBadList; the
 * activity reference it keeps is never read here.
 */
package com.rennonia.presentation.view.login;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.AppState;
import com.rennonia.presentation.model.badList.BadListCallback;

/**
 * Parses the response JSON and stores its codes through AppState.setBadDeviceCodes. Errors are only
 * logged.
 */
class BadListCallback2 extends NetCallback {
    BadListCallback2(LoginIndexActivity activity) {
        this.activity = activity;
    }

    final LoginIndexActivity activity;
    @Override
    public void onResponse(Object response) {
        handleBadList((String) response);
    }

    @Override
    public void onError(Request request, Exception error) {
        error.printStackTrace();
    }

    public void handleBadList(String response) {
        Log.e("SplashActivity", "bad list:"+response);
        BadListCallback badListCallback = new Gson().fromJson(response, BadListCallback.class);
        // A body that Gson maps to null, or one without a data object, returns early and leaves
        // the stored codes unchanged.
        if (badListCallback == null || badListCallback.getData() == null) {
            return;
        }
        // A data object whose codes are null stores an empty string instead, so AppState never
        // receives null from this call.
        AppState.setBadDeviceCodes(badListCallback.getData().getCodes() == null ? "" : badListCallback.getData().getCodes());
    }
}
