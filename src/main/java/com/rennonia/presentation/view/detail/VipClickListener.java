/*
 * Dialog button on the task detail screen. When the click gate is open, it closes the gate, logs
 * the "taskdetail_to_vip" event with MobclickAgent, opens ApiUrls.vipUrl through ActivityUtil and
 * dismisses the dialog.
 */
package com.rennonia.presentation.view.detail;

import android.app.Dialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.presentation.model.localevent.ClickBean;

class VipClickListener implements View.OnClickListener {

    final TaskDetailActivity activity;
    final Dialog           dialog;

    VipClickListener(TaskDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            // Nothing in this handler reopens the gate after navigating, so later taps wait on
            // another reset.
            ClickBean.getInstance().setCanClick(false);
            MobclickAgent.onEventValue(activity, "taskdetail_to_vip", null, 0);
            ActivityUtil.startOverrideDetail(activity, "", ApiUrls.vipUrl);
            dialog.dismiss();
        }
    }
}
