/*
 * Closes the share detail tip when it is tapped. It logs an analytics event, hides the tip layout
 * and stores false under "share_detail_tip_show" in the preferences.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.library.util.PrefsUtil;

class ShareDetailCloseTipListener implements View.OnClickListener {
    final ShareDetailActivity activity;

    ShareDetailCloseTipListener(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEventValue(activity, "shareDetail_closeTip", null, 0);
        activity.tipLayout.setVisibility(View.GONE);
        PrefsUtil.setBoolean(activity, "share_detail_tip_show", false);
    }
}
