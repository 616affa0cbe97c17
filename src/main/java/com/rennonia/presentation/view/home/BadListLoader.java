/*
 * Receives the bad device list response that MainActivity.onResume requests whenever AppState
 * holds no codes, parses it with Gson and stores the code string in AppState. A null response or
 * missing data leaves the stored value as it was. Null codes are stored as an empty string, so the
 * next resume asks again. Errors are only printed.
 */
package com.rennonia.presentation.view.home;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.AppState;
import com.rennonia.presentation.model.badList.BadListCallback;

class BadListLoader extends NetCallback {
    final MainActivity activity;

    BadListLoader(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        parseBadList((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
    }

    public void parseBadList(String s) {
        Log.e("MainActivity", "bad list:" + s);
        BadListCallback response = new Gson().fromJson(s, BadListCallback.class);
        if (response == null || response.getData() == null) {
            return;
        }
        AppState.setBadDeviceCodes(response.getData().getCodes() == null ? "" : response.getData()
                .getCodes());
    }
}
