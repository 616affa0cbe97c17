/*
 * Handles the reply to the splash screen's automatic login. The response text is parsed as JSON
 * into a login result. When its status code is "0" and it carries a user, that user is set on the
 * activity, saved as the current user and put in the activity's user store.
 */
package com.rennonia.presentation.view.splash;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.presentation.usercache.UserDao;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.login.LoginCallback;

class AutoLoginCallback extends NetCallback {

    final SplashActivity activity;


    AutoLoginCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleAutoLogin((String) response);
    }

    /**
     * Failures are dropped, so the splash flow keeps whatever user the activity already holds.
     */
    @Override
    public void onError(Request request, Exception e) {
    }

    public void handleAutoLogin(String res) {
        Log.e("SplashActivity", "vp auto:" + res);
        LoginCallback callback = new Gson().fromJson(res, LoginCallback.class);
        if ("0".equals(callback.getStatus().getCode())) {
            User user = callback.getData();
            if (user != null) {
                activity.user = user;
                // 登录
                UserDao.getInstance(activity).saveAsCurrent(user);
                activity.userStore.setUser(user);
            }
        }
    }
}
