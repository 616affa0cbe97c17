package com.rennonia.presentation.view.splash;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.presentation.usercache.UserDao;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.login.LoginCallback;

/**
 * Registers the device while the guide pages show. Unlike LoginResultCallback it never navigates:
 * the guide's button calls goNext, which then finds the user set here and skips registering again.
 */
class GuideDeviceInfoCallback extends NetCallback {

    final SplashActivity activity;


    GuideDeviceInfoCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleLoginResult((String) response);
    }

    /**
     * Errors are ignored; goNext registers again when the guide is left.
     */
    @Override
    public void onError(Request request, Exception e) {
    }

    public void handleLoginResult(String res) {
        Log.e("SplashActivity", "guide register:" + res);
        LoginCallback callback = new Gson().fromJson(res, LoginCallback.class);
        // Only code "0" with data counts; any other code leaves the user unset for goNext.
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
