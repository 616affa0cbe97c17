/*
 * Handles the network reply for red pack info. The raw string is parsed with Gson into a
 * status-and-data wrapper. On status code "0", the activity's two info texts, its remaining count
 * and three description strings are filled in. Any other code shows the server's message as a
 * toast.
 */
package com.rennonia.presentation.view.detail;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.red.RedPackInfo;
import com.rennonia.presentation.model.red.RedPackInfoCallback;

import okhttp3.Request;

class RedPackInfoLoader extends NetCallback {
    final RedPackActivity activity;

    RedPackInfoLoader(RedPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleInfoResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
    }

    public void handleInfoResponse(String response) {
        Log.e("RedPackActivity", "info:" + response);
        RedPackInfoCallback callback = new Gson().fromJson(response, RedPackInfoCallback.class);
        if ("0".equals(callback.getStatus().getCode())) {
            RedPackInfo data = callback.getData();
            activity.infoText1.setText(data.getInfo1());
            activity.infoText2.setText(data.getInfo2());
            activity.showRemainingTimes(data.getRedNum());
            // text1, text2 and text3 are kept on the activity because RedPackItemClickListener
            // passes them on when it opens a red pack.
            activity.text1 = data.getRedDescr();
            activity.text3 = data.getVipBtn();
            activity.text2 = data.getVipDescr();
        } else {
            SimpleToast.getInstance().show(activity, callback.getStatus().getCninfo());
        }
    }
}
