/*
 * Confirm button for the logout prompt. It dismisses the dialog first, then the logout flag picks
 * one of two paths: close the whole app, or sign the user out and return to the login screen.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.datouniao.AdPublisher.AppConnect;
import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.presentation.usercache.UserManager;

final class LogoutConfirmClick implements View.OnClickListener {
    LogoutConfirmClick(final Dialog dialog, final boolean logout, final Context context) {
        this.dialog = dialog;
        this.logout = logout;
        this.context = context;
    }

    private final Dialog dialog;
    private final boolean logout;
    private final Context context;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (logout) {
            // When logout is true, log the event, finish every activity tracked by the ui
            // ActivityUtil, and close the AppConnect instance for this context.
            MobclickAgent.onEventValue(context, context.getString(R.string.home_logout_logout), null, 0);
            com.rennonia.library.util.ui.ActivityUtil.finishAll();
            AppConnect.getInstance(context).close();
        } else {
            MobclickAgent.onEventValue(context, context.getString(R.string.home_mine_logout), null, 0);
            // When logout is false, clear the cached user, start login and store no_auto_login as
            // true; context must be an Activity, or the cast on the last line throws
            // ClassCastException.
            UserManager.getInstance(context).logout();
            ActivityUtil.startLogin(context);
            PrefsUtil.setBoolean(context, "no_auto_login", true);
            ((Activity) context).finish();
        }
    }
}
