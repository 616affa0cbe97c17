/*
 * Receives the reply to the request posted by TaskDetailCancelDialogListener. Both outcomes reopen
 * the shared click gate that the dialog closed. A parsed status code "0" leaves the screen through
 * onReleaseView, and any other code shows the server's message as a toast.
 */
package com.rennonia.presentation.view.detail;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.StatusCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

import okhttp3.Request;

class TaskDetailCancelCallback extends NetCallback {
    final TaskDetailCancelDialogListener owner;

    TaskDetailCancelCallback(TaskDetailCancelDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        handleRefreshResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        ClickBean.getInstance().setCanClick(true);
    }

    public void handleRefreshResponse(String response) {
        ClickBean.getInstance().setCanClick(true);
        StatusCallback callback = new Gson().fromJson(response, StatusCallback.class);
        // The home refresh flag is written before the status is checked, so it is set for both
        // success and failure codes.
        PrefsUtil.setString(owner.activity, "home_refresh", "refresh");
        if ("0".equals(callback.getStatus().getCode())) {
            owner.activity.onReleaseView();
        } else {
            SimpleToast.getInstance().show(owner.activity, callback.getStatus().getCninfo() + "");
        }
    }
}
