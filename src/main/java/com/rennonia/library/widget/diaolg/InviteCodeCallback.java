package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.StatusCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

import okhttp3.Request;

/**
 * Handles the reply to an invite code sent from the invite dialog. The first accepted code, sent
 * from the code panel, moves the dialog on to the phone panel. The resend that follows a phone
 * binding or an account merge closes the dialog through the caller's dismiss listener. A refused
 * code shows the server's cninfo.
 */
class InviteCodeCallback extends NetCallback {
    final Context context;
    final RelativeLayout codeLayout;
    final RelativeLayout phoneLayout;
    final DialogInterface.OnDismissListener dismissListener;
    final Dialog dialog;

    InviteCodeCallback(Context context, RelativeLayout codeLayout, RelativeLayout phoneLayout,
                       DialogInterface.OnDismissListener dismissListener, Dialog dialog) {
        this.context = context;
        this.codeLayout = codeLayout;
        this.phoneLayout = phoneLayout;
        this.dismissListener = dismissListener;
        this.dialog = dialog;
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
        Log.e("DialogUtil", "invite response:" + str);
        ClickBean.getInstance().setCanClick(true);
        StatusCallback callback = new Gson().fromJson(str, StatusCallback.class);
        if (!"0".equals(callback.getStatus().getCode())) {
            SimpleToast.getInstance().show(context, "" + callback.getStatus().getCninfo());
        } else if (codeLayout.getVisibility() == View.VISIBLE) {
            codeLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
        } else {
            dialog.setOnDismissListener(dismissListener);
            dialog.dismiss();
        }
    }
}
