/*
 * Handles the reply to a payment order request. A status code of "0" stores the returned pay
 * entity on the JSInteraction and shows the pay dialog for the chosen pay type. Any failure
 * reopens the click gate and shows an error toast.
 */
package com.rennonia.presentation.view.webcommon;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.pay.PayCallback;

class OrderCallback extends NetCallback {

    final JSInteraction interaction;
    final String payType;


    OrderCallback(JSInteraction jsInteraction, String type) {
        interaction = jsInteraction;
        payType = type;
    }

    @Override
    public void onResponse(Object response) {
        handleOrderResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        ClickBean.getInstance().setCanClick(true);
        SimpleToast.getInstance().show(interaction.mContext, "支付失败:0");
    }

    public void handleOrderResponse(String res) {
        Log.e("JSInteraction", "order res:" + res);
        Gson gson = new Gson();
        PayCallback callback;
        try {
            // Malformed JSON is turned into null so it takes the same failure path as an empty
            // reply.
            callback = gson.fromJson(res, PayCallback.class);
        } catch (JsonParseException e) {
            callback = null;
        }
        // Gson returns null for an empty body, hence this check alongside the missing-status
        // check.
        if (callback == null || callback.getStatus() == null) {
            ClickBean.getInstance().setCanClick(true);
            SimpleToast.getInstance().show(interaction.mContext, "支付失败:0");
            return;
        }
        if ("0".equals(callback.getStatus().getCode())) {
            // The entity is kept on the interaction so that later pay steps can reach it.
            interaction.mPayEntity = callback.getData();
            // On success the gate is left closed here.
            DialogUtil.showPayDialog(interaction.mContext, payType, interaction.mPayEntity, interaction.handler);
        } else {
            ClickBean.getInstance().setCanClick(true);
            // The empty-string prefix turns a null cninfo into the text "null" instead of failing.
            SimpleToast.getInstance().show(interaction.mContext, "" + callback.getStatus().getCninfo());
        }
    }
}
