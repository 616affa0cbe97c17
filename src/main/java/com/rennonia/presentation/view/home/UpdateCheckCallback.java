/*
 * Handles the app info response: it parses the JSON with Gson, stores the Update in AppState,
 * records whether the home tab should be shown, and may create MainActivity's update dialog.
 * MainActivity.checkUpdate sends the request, and the is_home_show flag written here is read by
 * MainActivity's setupBottomTabs and initViews. Errors are ignored, so the earlier state stays in
 * place.
 */
package com.rennonia.presentation.view.home;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.UpdateDialog;
import com.rennonia.presentation.model.update.Update;
import com.rennonia.presentation.model.update.UpdateDataCallback;

class UpdateCheckCallback extends NetCallback {
    final MainActivity activity;

    UpdateCheckCallback(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        parseUpdate((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {

    }

    public void parseUpdate(String s) {
        Log.e("MainActivity", "restart service");
        UpdateDataCallback updateCallback = new Gson().fromJson(s, UpdateDataCallback.class);
        Update update = updateCallback.getData();
        AppState.setUpdate(update);
        // 根据返回信息判断是否展示首页
        PrefsUtil.setBoolean(activity, "is_home_show", !update.isSpchannel());

        // Versions compare component by component as numbers. For example, "1.10" sorts
        // after "1.9", so a local 1.10 counts as newer than a server 1.9.
        if (AccountUtil.compareVersions(AccountUtil.getVersionName(activity), update.getVersion()) < 0 && update.getUpdate()) {
            // The dialog is created only when auto update is on; it is tagged update_home so
            // ProBean progress events reach it.
            if (AppState.isAutoUpdate()) {
                activity.updateDialog = new UpdateDialog(activity, update, "update_home");
            }
        }
    }
}
