/*
 * Handles the server reply to a daily gift open request for one DailyGiftDialog. It re-enables
 * clicks on every outcome; on success it fills the reward and schedules the end of the coin
 * animation.
 */
package com.rennonia.library.widget.diaolg;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.Status;
import com.rennonia.presentation.model.dailygift.OpenDailyCallback;
import com.rennonia.presentation.model.dailygift.OpenEntity;
import com.rennonia.presentation.model.localevent.ClickBean;

import okhttp3.Request;

class GiftOpenCallback extends NetCallback {
    final DailyGiftDialog dialog;
    GiftOpenCallback(DailyGiftDialog dailyGiftDialog) {
        dialog = dailyGiftDialog;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        SimpleToast.getInstance().show(dialog.context, "服务器错误，请稍后重试");
        ClickBean.getInstance().setCanClick(true);
    }

    /**
     * Parses the body with Gson, mapping a parse failure to null; only status code "0" counts as
     * success. With cash missing or empty, the server message is toasted; otherwise showReward
     * shows it. Both success paths post message 0 after 1200 ms. The failure branch and onError
     * post nothing, so the coin animation is not cancelled there.
     */
    public void handleResponse(String response) {
        ClickBean.getInstance().setCanClick(true);
        Log.e("DailyGiftDialog", "open gift:" + response);
        Gson gson = new Gson();
        OpenDailyCallback status;
        try {
            status = gson.fromJson(response, OpenDailyCallback.class);
        } catch (JsonParseException e) {
            status = null;
        }
        Status s = status == null ? null : status.getStatus();
        if (s != null && "0".equals(s.getCode())) {
            OpenEntity data = status.getData();
            if (data == null || data.getCash() == null || "".equals(data.getCash())) {
                SimpleToast.getInstance().show(dialog.context, s.getCninfo());
                dialog.handler.sendEmptyMessageDelayed(0, 1200);
            } else {
                dialog.showReward(s.getCninfo(), data.getCash(), data.isVip(), data.getLastChance());
                dialog.handler.sendEmptyMessageDelayed(0, 1200);
            }
        }else {
            SimpleToast.getInstance().show(dialog.context, "领取失败，请稍后再试");
        }
    }
}
