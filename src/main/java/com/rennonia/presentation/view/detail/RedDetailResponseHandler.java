/*
 * Turns a red packet detail reply into screen state on the owning activity. onResponse takes the
 * body as a String and hands it to showRedDetail, while onError does nothing. A reply with status
 * code "0" has its data stored on the activity, is copied into the activity's text views, and then
 * its cstatus decides which of the countdown, description and empty view show and which button
 * background is used. Any other code shows the reply's status message as a toast. The handler
 * reads and writes the activity's fields directly, so those views must exist before a reply
 * arrives.
 */
package com.rennonia.presentation.view.detail;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.red.RedDetailInfoCallback;

import java.text.ParseException;
import java.util.Date;

import okhttp3.Request;

class RedDetailResponseHandler extends NetCallback {

    final OpenRedPackActivity activity;
    RedDetailResponseHandler(OpenRedPackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the network callback delivers the body as a String; any other type
        // throws ClassCastException here.
        showRedDetail((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {

    }

    /**
     * 显示红包信息
     */
    public void showRedDetail(String jsonStr) {
        Log.e("OpenRedPackActivity", "rd info:" + jsonStr);
        RedDetailInfoCallback callback = new Gson().fromJson(jsonStr,
                RedDetailInfoCallback.class);
        // Only the exact code "0" counts as success; any other code, null included, goes to the
        // toast branch.
        if ("0".equals(callback.getStatus().getCode())) {
            // Stored on the activity first, because every view update below reads it from there.
            activity.redDetailInfo = callback.getData();
            activity.actionButton.setText(activity.redDetailInfo.getBtnTitle());
            String start = "红包于" + activity.redDetailInfo.getStartTime() + "正式开抢";
            activity.timelineText.setText(start);
            activity.bottomText.setText(activity.redDetailInfo.getFooter());
            activity.titleBarText.setText(activity.redDetailInfo.getTitle());
            activity.descText.setText(activity.redDetailInfo.getHeader());
            switch (activity.redDetailInfo.getCstatus()) {
                case 0:
                    activity.actionButton.setBackgroundResource(R.drawable.bg_bt_yellow);
                    activity.descText.setVisibility(View.GONE);
                    activity.countdownView.setVisibility(View.VISIBLE); // 红包还未开始
                    activity.emptyView.setVisibility(View.GONE);
                    try {
                        Date date = activity.dateFormat.parse(activity.redDetailInfo.getStartTime());
                        // The countdown length is the start time minus the server's request time,
                        // with reqTime in seconds turned into milliseconds. For example, a start
                        // of 160,000 ms and a reqTime of 100 s give a 60,000 ms countdown.
                        activity.countdownView.start(date.getTime() - activity.redDetailInfo.getReqTime() * 1000L); // 计算红包开抢倒计时
                    } catch (ParseException e) {
                        // If the start time does not parse, the countdown stays visible but is
                        // never started.
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // Cases 1 to 3 stop any running countdown before hiding it, so its end
                    // listener cannot fire later.
                    activity.countdownView.stop();
                    activity.countdownView.setVisibility(View.GONE);
                    activity.descText.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);
                    activity.actionButton.setBackgroundResource(R.drawable.bg_bt_yellow_light);
                    break;
                case 2:
                    activity.countdownView.stop();
                    activity.countdownView.setVisibility(View.GONE);
                    activity.descText.setVisibility(View.VISIBLE);
                    // Only case 2 shows the empty view. Case 1 is the only one with the light
                    // button background, and any other cstatus leaves the views as they were.
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.actionButton.setBackgroundResource(R.drawable.bg_bt_yellow);
                    break;
                case 3:
                    activity.countdownView.stop();
                    activity.countdownView.setVisibility(View.GONE);
                    activity.descText.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);
                    activity.actionButton.setBackgroundResource(R.drawable.bg_bt_yellow);
                    break;
                default:
                    break;
            }
        } else {
            SimpleToast.getInstance().show(activity, callback.getStatus().getCninfo());
        }
    }
}
