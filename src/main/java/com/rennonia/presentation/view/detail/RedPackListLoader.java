/*
 * Handles the reply to the red pack list request. The pull-to-refresh spinner is closed on both
 * success and error. A status code "0" puts the parsed list into both the activity and its adapter
 * before the list is redrawn.
 */
package com.rennonia.presentation.view.detail;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.red.RedPackListCallback;

import okhttp3.Request;

class RedPackListLoader extends NetCallback {
    final RedPackActivity activity;

    RedPackListLoader(RedPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleListResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.refreshLayout.refreshComplete();
        SimpleToast.getInstance().show(activity, "数据请求失败！");
    }

    public void handleListResponse(String response) {
        Log.e("RedPackActivity", "list:" + response);
        // Closing the refresh first means the spinner stops even when the reply carries a non-zero
        // code.
        activity.refreshLayout.refreshComplete();
        RedPackListCallback callback = new Gson().fromJson(response, RedPackListCallback.class);
        if ("0".equals(callback.getStatus().getCode())) {
            // The activity keeps this same list so RedPackItemClickListener can look up entries by
            // position.
            activity.redPackList = callback.getData();
            activity.adapter.setEntities(activity.redPackList);
            activity.adapter.notifyDataSetChanged();
        } else {
            SimpleToast.getInstance().show(activity, callback.getStatus().getCninfo());
        }
    }
}
