/*
 * Handles the payment-result check. The data status in the JSON reply picks the follow-up:
 * "WAIT_FINISHED" shows the refresh-VIP dialog, "TRADE_FINISHED" reloads the web page and shows
 * the become-VIP dialog, and any other status only reloads the page.
 */
package com.rennonia.presentation.view.webcommon;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.presentation.model.pay.PaySucCallback;

class PayResultCallback extends NetCallback {

    final JSInteraction.MyHandler callback;
    final JSInteraction interaction;


    PayResultCallback(JSInteraction.MyHandler myHandler, JSInteraction jsInteraction) {
        callback = myHandler;
        interaction = jsInteraction;
    }

    @Override
    public void onResponse(Object response) {
        handlePaySuc((String) response);
    }

    /**
     * Request errors are ignored, so no dialog appears and the refresh preference is not set.
     */
    @Override
    public void onError(Request request, Exception e) {
    }

    public void handlePaySuc(String res) {
        Log.e("MyHandler", "paySuc res:" + res);
        Gson gson = new Gson();
        PaySucCallback paySucCallback = gson.fromJson(res, PaySucCallback.class);
        if ("WAIT_FINISHED".equals(paySucCallback.getData().getStatus())) {
            DialogUtil.showRefreshVipDialog(interaction.mContext, interaction.handler);
        } else if ("TRADE_FINISHED".equals(paySucCallback.getData().getStatus())) {
            interaction.mWebView.reload();
            DialogUtil.showBecomeVipDialog(interaction.mContext);
        } else {
            interaction.mWebView.reload();
        }
        // Whatever the status, the "home_refresh" preference is set to "refresh" afterwards.
        PrefsUtil.setString(interaction.mContext, "home_refresh", "refresh");
    }
}
