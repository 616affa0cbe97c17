/*
 * Processes the version-check reply. It parses UpdateDataCallback with Gson, publishes the Update
 * to AppState and stores is_home_show in prefs. It then either builds an UpdateDialog or records
 * the server time and sends message 4 to the activity handler.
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

class UpdateCheckCallback2 extends NetCallback {
    final MainActivity activity;

    UpdateCheckCallback2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        checkUpdate((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        // do nothing
    }

    public void checkUpdate(String response){
        Log.e("MainActivity", "restart service");
        Gson gson = new Gson();
        UpdateDataCallback updateData = gson.fromJson(response, UpdateDataCallback.class);

        Update update = updateData.getData();
        AppState.setUpdate(update);

        // is_home_show is written before any version comparison, as the negation of isSpchannel,
        // so it is refreshed on every successful reply.
        PrefsUtil.setBoolean(activity, "is_home_show", !update.isSpchannel());
        // A negative compareVersions result is treated as the server version being newer than the
        // installed version name.
        if (AccountUtil.compareVersions(AccountUtil.getVersionName(activity), update.getVersion()) < 0) {
            // A newer version flagged by getUpdate creates a dialog only when auto update is on.
            // On that path no timestamp is stored and no handler message is sent. An unflagged
            // newer version and an up-to-date app both take the timestamp-and-message path.
            if (update.getUpdate()) {
                if (AppState.isAutoUpdate()) {
                    activity.updateDialog = new UpdateDialog(activity, update, "update_home");
                }
            } else {
                AppState.setTimestamp(update.getSystime());
                activity.handler.sendEmptyMessage(4);
            }
        } else {
            AppState.setTimestamp(update.getSystime());
            activity.handler.sendEmptyMessage(4);
        }
    }
}
