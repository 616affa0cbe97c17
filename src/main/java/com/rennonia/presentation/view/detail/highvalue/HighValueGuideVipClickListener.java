/*
 * Handles the dialog's VIP option. Only when the shared click gate is open does it record an
 * analytics event, open the VIP detail page and close the Dialog.
 */
package com.rennonia.presentation.view.detail.highvalue;

import android.app.Dialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.presentation.model.localevent.ClickBean;

class HighValueGuideVipClickListener implements View.OnClickListener {
    final Dialog d;
    final HighValueGuideActivity activity;

    HighValueGuideVipClickListener(HighValueGuideActivity activity, Dialog d) {
        this.activity = activity;
        this.d = d;
    }

    @Override
    public void onClick(View view) {
        ClickBean clickBean =  ClickBean.getInstance();
        // The gate is closed before navigating, so a quick double tap opens only one page. Nothing
        // here opens it again.
        if(clickBean.canClick()){
            clickBean.setCanClick(false);
            MobclickAgent.onEventValue(activity, "highvalue_to_vip", null, 0);
            ActivityUtil.startOverrideDetail(activity, "", ApiUrls.vipUrl);
            d.dismiss();
        }
    }
}
