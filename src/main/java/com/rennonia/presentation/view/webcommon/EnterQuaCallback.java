/*
 * Handles the reply to an enter-qua request made from a web page. The type, title, content and
 * image captured at construction are shown in the enter-qua dialog when the JSON status code is
 * "0"; otherwise the server's cninfo message is shown as a toast.
 */
package com.rennonia.presentation.view.webcommon;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.Status;
import com.rennonia.presentation.model.localevent.ClickBean;

class EnterQuaCallback extends NetCallback {

    final JSInteraction interaction;
    final String quaType;
    final String quaTitle;
    final String quaContent;
    final String quaImage;


    EnterQuaCallback(JSInteraction jsInteraction, String type, String title, String content, String image) {
        interaction = jsInteraction;
        quaType = type;
        quaTitle = title;
        quaContent = content;
        quaImage = image;
    }

    @Override
    public void onResponse(Object response) {
        handleEnterQua((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        // A failed request shows a retry toast and reopens the click gate so the user can tap
        // again.
        SimpleToast.getInstance().show(interaction.mContext, "操作失败，请重试");
        ClickBean.getInstance().setCanClick(true);
    }

    public void handleEnterQua(String res) {
        // The gate is reopened before parsing, so every reply reopens it whatever its code.
        ClickBean.getInstance().setCanClick(true);
        Log.e("JSInteraction", "enter qua:" + res);
        Gson gson = new Gson();
        Status status = gson.fromJson(res, Status.class);
        // The dialog receives the interaction's handler, so its buttons report back through that
        // handler.
        if ("0".equals(status.getCode())) {
            DialogUtil.showEnterQuaDialog(interaction.mContext, quaType, quaTitle, quaContent, quaImage, interaction.handler);
        } else {
            SimpleToast.getInstance().show(interaction.mContext, status.getCninfo());
        }
    }
}
