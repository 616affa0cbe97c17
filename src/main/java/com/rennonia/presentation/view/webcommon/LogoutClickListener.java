/*
 * Handles the logout confirmation behind the shared ClickBean gate. It records the logout event,
 * clears the user through UserManager, dismisses the dialog, opens login and finishes the current
 * activity with a slide-out animation.
 */
package com.rennonia.presentation.view.webcommon;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.localevent.ClickBean;

class LogoutClickListener implements View.OnClickListener {

    final JSInteraction interaction;
    final Dialog dialog;


    LogoutClickListener(JSInteraction jsInteraction, Dialog alertDialog) {
        interaction = jsInteraction;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            // The gate is closed here and not reopened, so a second tap before the screen closes
            // does nothing.
            ClickBean.getInstance().setCanClick(false);
            MobclickAgent.onEventValue(interaction.mContext, "home_mine_logout", null, 0);
            // The user is logged out before login opens, so the login screen starts without a
            // current user.
            UserManager.getInstance(interaction.mContext).logout();
            dialog.dismiss();
            ActivityUtil.startLogin(interaction.mContext);
            ((Activity) interaction.mContext).finish();
            ((Activity) interaction.mContext).overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }
}
