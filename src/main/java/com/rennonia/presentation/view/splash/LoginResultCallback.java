/*
 * Handles the login reply on the splash screen. The JSON is parsed into a login result. Status
 * code "0" saves any returned user as current, puts it in the activity's user store and opens
 * home. Any other code opens login, finishes the splash and fades between the screens.
 */
package com.rennonia.presentation.view.splash;

import okhttp3.Request;

import com.google.gson.Gson;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.presentation.usercache.UserDao;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.login.LoginCallback;

class LoginResultCallback extends NetCallback {

    final SplashActivity activity;


    LoginResultCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleLoginResult((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
    }

    public void handleLoginResult(String res) {
        LoginCallback callback = new Gson().fromJson(res, LoginCallback.class);
        if ("0".equals(callback.getStatus().getCode())) {
            User user = callback.getData();
            // A success without user data still goes home; only the save is skipped.
            if (user != null) {
                // 登录
                UserDao.getInstance(activity).saveAsCurrent(user);
                activity.userStore.setUser(user);
            }
            ActivityUtil.startHome(activity);
        } else {
            // On refusal the splash is finished so it does not stay behind the login screen.
            ActivityUtil.startLogin(activity);
            activity.finish();
            activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }
}
