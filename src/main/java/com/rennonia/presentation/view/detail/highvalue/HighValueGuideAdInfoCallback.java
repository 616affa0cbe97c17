/*
 * Parses the ad-info JSON reply and lays out the guide screen from it. Before the task opens it
 * shows a countdown to the start time; once it is open it counts down to the expiry time, shows
 * the task button and picks an action type from the button type. A success reply and a network
 * error both reopen the shared click gate. A claim that was waiting on this reply then gets its
 * task dialog.
 */
package com.rennonia.presentation.view.detail.highvalue;

import okhttp3.Request;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.adinfo.AdInfoCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * Get advertisement information callback
 */
class HighValueGuideAdInfoCallback extends NetCallback {

    final HighValueGuideActivity activity;

    HighValueGuideAdInfoCallback(HighValueGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        // A network failure only reopens the click gate, and the screen keeps whatever it showed
        // before.
        ClickBean.getInstance().setCanClick(true);
    }

    /**
     * Colours the task button. A colour text that can't be read (an empty one) leaves the button
     * as the layout has it.
     */
    private void setButtonColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            activity.taskButton.setBackgroundColor(Color.parseColor(color));
        }
    }

    public void handleResponse(String response) {
        Log.e("HighValueGuideActivity", "ad info:" + response);
        // The gate is reopened before parsing, so a reply with any status leaves taps enabled.
        ClickBean.getInstance().setCanClick(true);
        AdInfoCallback callback = new Gson().fromJson(response, AdInfoCallback.class);
        // Code "0" means success. Any other code shows the server's message as a toast and leaves
        // the screen unchanged.
        if ("0".equals(callback.getStatus().getCode())) {
            activity.adInfo = callback.getData();
            // Times are compared with the server's request time, not the device clock, and the
            // countdown is their difference: a start of 1000 with a request time of 400 counts
            // down 600 in the same units.
            if (activity.adInfo.getStartTime() > activity.adInfo.getRequestTime()) {// not started
                activity.alarmLayout.setVisibility(View.VISIBLE);
                activity.taskButton.setVisibility(View.GONE);

                activity.remindLayout.setVisibility(View.VISIBLE);
                activity.countdownView.start(activity.adInfo.getStartTime() - activity.adInfo.getRequestTime());
                // Remind flags 1 and 2 clear the label, and flag 2 also hides it. Any other value
                // shows the default remind text.
                if (1 == activity.adInfo.getRemindFlag()) {
                    activity.remindFlagView.setText("");
                } else if (2 == activity.adInfo.getRemindFlag()) {
                    activity.remindFlagView.setVisibility(View.GONE);
                    activity.remindFlagView.setText("");
                } else {
                    activity.remindFlagView.setText(activity.getString(R.string.detail_remind));
                }
            } else {// already started
                // An expiry at or before the request time stops the countdown and hides the alarm
                // area.
                if (activity.adInfo.getExpireTime() > activity.adInfo.getRequestTime()) {
                    activity.alarmLayout.setVisibility(View.VISIBLE);
                    activity.countdownView.start(activity.adInfo.getExpireTime() - activity.adInfo.getRequestTime());
                } else {
                    activity.countdownView.stop();
                    activity.alarmLayout.setVisibility(View.GONE);
                }

                activity.remindLayout.setVisibility(View.GONE);
                activity.taskButton.setVisibility(View.VISIBLE);
                activity.taskButton.setText(activity.adInfo.getButtonName());
                // Button type 0 or 9 sets action type 100, type 1 sets 1, types 2, 3, 6 and 7 set
                // 2, and type 8 sets 8. Other types keep the previous action type. Type 6 also
                // paints the button a fixed orange.
                switch (activity.adInfo.getButtonType()) {
                    case 0:
                        activity.actionType = 100;
                        setButtonColor("");
                        break;
                    case 1:
                        activity.actionType = 1;
                        setButtonColor("");
                        break;
                    case 2:
                        activity.actionType = 2;
                        setButtonColor("");
                        break;
                    case 3:
                    case 7:
                        activity.actionType = 2;
                        setButtonColor("");
                        break;
                    case 6:
                        activity.taskButton.setBackgroundColor(Color.parseColor("#ffaa33"));
                        activity.actionType = 2;
                        break;
                    case 8:
                        activity.taskButton.setText(activity.adInfo.getButtonName());
                        activity.actionType = 8;
                        break;
                    case 9:
                        activity.actionType = 100;
                        setButtonColor("");
                        break;
                    default:
                        break;
                }
            }
            // claiming marks a claim that was waiting for fresh ad info. It is cleared first so
            // the dialog opens once per claim.
            if (activity.claiming) {
                activity.claiming = false;
                activity.showTaskDialog();
            }
        } else {
            SimpleToast.getInstance().show(activity, callback.getStatus().getCninfo());
        }
    }
}
