/*
 * Handles the reply to a system update check. The raw string reply is parsed with Gson into an
 * Update, an analytics event is recorded against the settings screen, and the local version name
 * is compared with the server version to choose between the up-to-date confirmation dialog and a
 * new UpdateDialog. A failed request only releases the shared click lock. All screen access goes
 * through the listener's sysSettingActivity field.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.diaolg.UpdateDialog;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.update.Update;
import com.rennonia.presentation.model.update.UpdateDataCallback;

class UpdateCheckCallback extends NetCallback {
    final SysSettingActivity.SysSettingClickListener activity;

    UpdateCheckCallback(SysSettingActivity.SysSettingClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes NetCallback delivers the body as a String.
        handleUpdateResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        // Only failure releases the lock here. The success path neither releases it nor shows an
        // error.
        ClickBean.getInstance().setCanClick(true);
    }

    /**
     * Logs the raw reply, then reads the getData() payload of the parsed UpdateDataCallback. The
     * analytics event is recorded for every parsed reply, before the outcome is known.
     */
    public void handleUpdateResponse(String response) {
        Log.e("update_response:", ""
                + response);
        Update update = new Gson().fromJson(response,
                UpdateDataCallback.class).getData();
        MobclickAgent.onEventValue(activity.sysSettingActivity,
                "home_mine_checkUpdate", null, 0);
        // Versions are compared part by part as numbers, so a local "1.9" against a server "1.10"
        // shows the update dialog. An empty server version also counts as up to date.
        if (!(AccountUtil.compareVersions(AccountUtil.getVersionName(activity.sysSettingActivity),
                update.getVersion()) < 0)
                || "".equals(update.getVersion())) {

            // Reached when the local version is equal to or newer than the server version, or when
            // the server version is empty.
            DialogUtil.showConfirmDialog(activity.sysSettingActivity);
        } else {
            // Reached only when the local version is older and the server version is non-empty.
            // The dialog is kept in the activity's updateDialog field.
            activity.sysSettingActivity.updateDialog = new UpdateDialog(
                    activity.sysSettingActivity, update, "update_sys");
        }
    }
}
