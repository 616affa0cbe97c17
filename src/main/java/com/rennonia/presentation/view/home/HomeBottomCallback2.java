/*
 * Parses the home bottom-bar reply with Gson into HomeBottomCallback, stores it on the activity,
 * then asks the activity to rebuild its bottom tabs. Network errors are ignored, leaving
 * homeBottomData and the tabs untouched.
 */
package com.rennonia.presentation.view.home;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.presentation.model.homebottom.HomeBottomCallback;

class HomeBottomCallback2 extends NetCallback {
    final MainActivity activity;

    HomeBottomCallback2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        loadHomeBottom((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        // do nothing
    }

    public void loadHomeBottom(String response) {
        Log.e("HomeBottom:", "" + response);
        Gson gson = new Gson();
        // The data is stored before setupBottomTabs is called, so that step runs with the new
        // configuration already on the activity.
        activity.homeBottomData = gson.fromJson(response, HomeBottomCallback.class);
        activity.setupBottomTabs();
    }
}
