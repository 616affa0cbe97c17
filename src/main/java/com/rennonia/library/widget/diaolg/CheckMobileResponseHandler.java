/*
 * Reads the reply to an SMS code request with Gson into a CheckMobileCallback and shows its
 * message in a toast whatever the outcome. On both a reply and a network error, the shared click
 * gate is reopened so the dialog accepts clicks again.
 */
package com.rennonia.library.widget.diaolg;

import android.content.Context;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.invite.CheckMobileCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

import okhttp3.Request;

final class CheckMobileResponseHandler extends NetCallback {
    final Context context;

    CheckMobileResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }

    @Override
    public void onError(Request request, Exception exception) {
        ClickBean.getInstance().setCanClick(true);
        SimpleToast.getInstance().show(context, "服务器异常！请稍后再试");
    }

    public void handleResponse(String str) {
        CheckMobileCallback checkMobileCallback = (CheckMobileCallback) new Gson().fromJson(str, CheckMobileCallback.class);
        // Concatenating with "" shows "null" when the message is missing.
        SimpleToast.getInstance().show(context, "" + checkMobileCallback.getMessage());
        ClickBean.getInstance().setCanClick(true);
    }
}
