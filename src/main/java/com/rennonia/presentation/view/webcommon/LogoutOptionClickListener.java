/*
 * Handles the choice buttons of a logout prompt behind the shared ClickBean gate. "bindmobile"
 * opens phone binding, "logout" logs out and opens login, and "appTask" opens the new-user task
 * page, each after recording its analytics event. An unknown option still closes the gate and
 * dismisses the dialog.
 */
package com.rennonia.presentation.view.webcommon;

import android.app.Dialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.localevent.ClickBean;

class LogoutOptionClickListener implements View.OnClickListener {

    final JSInteraction interaction;
    final String option;
    final Dialog dialog;


    LogoutOptionClickListener(JSInteraction jsInteraction, String opt, Dialog alertDialog) {
        interaction = jsInteraction;
        option = opt;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            if ("bindmobile".equals(option)) {
                MobclickAgent.onEventValue(interaction.mContext, "home_logout_bind", null, 0);
                ActivityUtil.startBindPhone(false, interaction.mContext);
            } else if ("logout".equals(option)) {
                // This branch reports the same "home_logout_later" event as the later button does.
                MobclickAgent.onEventValue(interaction.mContext, "home_logout_later", null, 0);
                UserManager.getInstance(interaction.mContext).logout();
                ActivityUtil.startLogin(interaction.mContext);
            } else if ("appTask".equals(option)) {
                MobclickAgent.onEventValue(interaction.mContext, "wx_cache_jump", null, 0);
                ActivityUtil.startMyDetail(interaction.mContext, "新手任务", "/web/apptask/index", false, "");
            }
            // Dismissal sits inside the gate check, so a tap while the gate is closed leaves the
            // dialog open.
            dialog.dismiss();
        }
    }
}
