/*
 * Handles the server reply to opening a red packet in OpenRedDialog. On status "0" with a
 * non-empty cash value it shows the reward through the owner; on any other status it shows the
 * server message in the money text. Both of those branches post handler message 0 after 1200 ms,
 * and every parsed reply sets refresh_red_list.
 */
package com.rennonia.library.widget.diaolg;

import android.util.Log;
import android.util.TypedValue;

import com.google.gson.Gson;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.Status;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.red.RedopenCallback;
import com.rennonia.presentation.model.red.RedopenEntity;

import okhttp3.Request;

class OpenRedResponseCallback extends NetCallback {
    OpenRedResponseCallback(final OpenRedDialog owner) {
        this.owner = owner;
    }

    private final OpenRedDialog owner;

    @Override
    public void onResponse(Object obj) {
        handleOpenResponse((String) obj);
    }

    @Override
    public void onError(Request request, Exception e) {
        // A network error shows a fixed toast and reopens the gate, but posts no handler message
        // and leaves refresh_red_list untouched.
        SimpleToast.getInstance().show(owner.context, "服务器错误，请稍后重试");
        ClickBean.getInstance().setCanClick(true);
    }

    public void handleOpenResponse(String json) {
        // The gate is reopened before parsing, so a malformed reply still leaves clicks enabled.
        ClickBean.getInstance().setCanClick(true);
        Log.e("DailyGiftDialog", "open gift:" + json);
        RedopenCallback callback = new Gson().fromJson(json, RedopenCallback.class);
        Status status = callback.getStatus();
        if ("0".equals(status.getCode())) {
            RedopenEntity data = callback.getData();
            // A zero status with null or empty cash changes nothing on screen and posts no delayed
            // message.
            if (data != null && data.getCash() != null && !"".equals(data.getCash())) {
                owner.showReward(status.getCninfo(), data.getCash(), false, 0);
                owner.handler.sendEmptyMessageDelayed(0, 1200);
            }
        } else {
            // The text size is given in pixels, taken from the x18 dimension resource, before the
            // server's cninfo text replaces the content.
            owner.moneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.context.getResources().getDimension(R.dimen.x18));
            owner.moneyText.setText(status.getCninfo());
            owner.handler.sendEmptyMessageDelayed(0, 1200);
        }
        // This runs after both status branches, so the refresh flag is set even when the server
        // refused the request.
        PrefsUtil.setBoolean(owner.context, "refresh_red_list", true);
    }
}
