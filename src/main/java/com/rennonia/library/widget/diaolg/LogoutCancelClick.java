/*
 * Cancel button for the logout prompt. It records an analytics event through MobclickAgent, named
 * by a string resource, then reopens the shared ClickBean gate so later taps work, then dismisses
 * the dialog.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.presentation.model.localevent.ClickBean;

final class LogoutCancelClick implements View.OnClickListener {
    LogoutCancelClick(final Context context, final Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    private final Context context;
    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        MobclickAgent.onEventValue(context, context.getString(R.string.home_logout_cancle), null, 0);
        ClickBean.getInstance().setCanClick(true);
        dialog.dismiss();
    }
}
