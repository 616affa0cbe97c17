/*
 * Title-bar click handler for RedPackActivity, guarded by the shared ClickBean gate. A tap is
 * ignored while the gate is closed; otherwise the gate is closed and the tap is dispatched by view
 * id.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.presentation.model.localevent.ClickBean;

class RedPackClickListener implements View.OnClickListener {

    final RedPackActivity activity;

    RedPackClickListener(RedPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            switch (v.getId()) {
                case R.id.rl_common_title_left:
                    activity.finish();
                    // Only the back branch reopens the gate here; the VIP branch and unknown ids
                    // leave it closed after this handler returns.
                    ClickBean.getInstance().setCanClick(true);
                    break;
                case R.id.rl_common_title_right:
                    MobclickAgent.onEventValue(activity, "redpack_to_vip", null, 0);
                    ActivityUtil.startOverrideDetail(activity, "", ApiUrls.vipUrl);
                    break;
                default:
                    break;
            }
        }
    }
}
