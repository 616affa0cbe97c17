/*
 * Refreshes the stored user from a user-info reply. On a "0" status it copies the server fields
 * onto UserManager's user, mirrors amount and total people into AppState and saves the user. If a
 * url was given, it asks the JSInteraction handler to load it half a second later, sending message
 * 3 with the url in the bundle under "url". Request errors are dropped.
 */
package com.rennonia.presentation.view.webcommon;

import okhttp3.Request;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.AppState;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.userinfo.UserInfo;
import com.rennonia.presentation.model.userinfo.UserInfoCallback;

class UserInfoRefreshCallback extends NetCallback {

    final JSInteraction interaction;
    final String url;


    UserInfoRefreshCallback(JSInteraction jsInteraction, String loadUrl) {
        interaction = jsInteraction;
        url = loadUrl;
    }

    @Override
    public void onResponse(Object response) {
        handleUserInfo((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
    }

    public void handleUserInfo(String res) {
        Log.e("JSInteraction", "获取了:" + res);
        Gson gson = new Gson();
        UserInfoCallback callback = gson.fromJson(res, UserInfoCallback.class);
        UserInfo userInfo = callback.getData();
        // The user comes from UserManager, so with no logged-in user the reply is ignored.
        User user = UserManager.getInstance(interaction.mContext).getUser();
        // The copy runs only on a good reply (code "0"); a refused one leaves both the user and
        // the url reload untouched.
        if (user != null && "0".equals(callback.getStatus().getCode())) {
            user.setId(userInfo.getId());
            user.setToken(userInfo.getToken());
            user.setStatus(userInfo.getStatus());
            user.setSystime(userInfo.getSystime());
            user.setAmount(userInfo.getAmount());
            user.setIsbind(userInfo.getIsbind());
            AppState.setAmount(userInfo.getAmount());
            // Total people is turned into text, so 12 becomes "12", both on the user and in
            // AppState.
            user.setTotalPeople(String.valueOf(userInfo.getTotalPeople()));
            AppState.setTotalPeople(String.valueOf(userInfo.getTotalPeople()));
            user.setQrcodeUrl(userInfo.getQrcodeUrl());
            user.setEnterQua(userInfo.getEnterQua());
            user.setShowInvite(userInfo.isShowInvite());
            user.setVip(userInfo.getVip());
            user.setMobile(userInfo.getMobile());
            user.setFansWx(userInfo.getFansWx());
            // The update goes through before saveUser writes the edited user.
            UserManager.getInstance(interaction.mContext).updateUser(UserManager.getInstance(interaction.mContext).getUser());
            UserManager.getInstance(interaction.mContext).saveUser(user);
            // A null or empty url skips the reload message, so the refresh only updates stored
            // data.
            if (url != null && !"".equals(url)) {
                Message msg = interaction.handler.obtainMessage();
                msg.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                msg.setData(bundle);
                // The message goes out only after both user writes above have been called.
                interaction.handler.sendMessageDelayed(msg, 500);
            }
        }
    }
}
