/*
 * Handles the later button of a logout dialog. For the "tologout" option it records a
 * "home_logout_later" analytics event and sends empty message 0 to the JSInteraction handler.
 * Every option then dismisses the dialog.
 */
package com.rennonia.presentation.view.webcommon;

import android.app.Dialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class LaterLogoutClickListener implements View.OnClickListener {

    final JSInteraction interaction;
    final String option;
    final Dialog dialog;


    LaterLogoutClickListener(JSInteraction jsInteraction, String opt, Dialog alertDialog) {
        interaction = jsInteraction;
        option = opt;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        if ("tologout".equals(option)) {
            MobclickAgent.onEventValue(interaction.mContext, "home_logout_later", null, 0);
            interaction.handler.sendEmptyMessage(0);
        }
        dialog.dismiss();
    }
}
