/*
 * Network callback for the add-reminder request sent from the task detail button listener. A
 * response is parsed as JSON, the home screen is marked for refresh, and on success the reminder
 * task id and flag are recorded and ad info reloaded. A result dialog is then shown. Both the
 * error path and a handled response reopen the shared click gate.
 */
package com.rennonia.presentation.view.detail;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.LoadingDialog;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.invite.CheckMobileCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

import okhttp3.Request;

class TaskAddNotifyCallback extends NetCallback {

    final TaskDetailActivity.ButtonClickListener host;

    TaskAddNotifyCallback(TaskDetailActivity.ButtonClickListener host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object s) {
        // Assumes the body arrives as a String; any other type would throw ClassCastException.
        handleAddNotifyResponse((String) s);
    }

    @Override
    public void onError(Request request, Exception e) {
        ClickBean.getInstance().setCanClick(true);
        SimpleToast.getInstance().show(host.activity, "操作失败，请重试");
    }

    public void handleAddNotifyResponse(String responseString) {
        Log.e("TaskAdapter", "add notify response:" + responseString);
        CheckMobileCallback callback = new Gson().fromJson(responseString, CheckMobileCallback.class);
        // Written before the code check, so the home refresh marker is set even when the server
        // reports failure.
        PrefsUtil.setString(host.activity, "home_refresh", "refresh");
        // Code "0" means success and shows LoadingDialog mode 2 with cninfo. Any other code shows
        // mode 3 with empty text.
        if ("0".equals(callback.getCode())) {
            AppState.remindTaskId = host.activity.adId;
            AppState.remindFlag = "1";
            Log.e("TaskDetailListener", "set_id:" + AppState.remindTaskId);
            host.activity.loadAdInfo();
            // cninfo is concatenated with "", so a null value is shown as the text "null".
            LoadingDialog.getInstance().show(host.activity, 2, "", callback.getCninfo() + "", 0);
        } else {
            LoadingDialog.getInstance().show(host.activity, 3, "", "", 0);
        }
        ClickBean.getInstance().setCanClick(true);
    }
}
