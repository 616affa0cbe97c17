/*
 * Chooses between account binding and launching an external app. If the cached user's isbind value
 * is 0, it opens the bind-phone dialog with a WxBindCallback. Otherwise it records an analytics
 * event and launches the package named in the code, or shows a toast if that package has no launch
 * intent.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.usercache.UserManager;

final class ShareWechatClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    ShareWechatClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.getInstance(this.context).getUser().getIsbind() == 0) {
            DialogUtil.showBindPhoneDialog(this.context, true, 0, new WxBindCallback(this));
        } else {
            MobclickAgent.onEventValue(this.context, this.context.getString(R.string.home_share_goBindWX), null, 0);
            Intent wechatIntent = this.context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, which leads to the toast branch.
            if (wechatIntent != null) {
                wechatIntent.setFlags(337641472);
                this.context.startActivity(wechatIntent);
            } else {
                SimpleToast.getInstance().show(this.context, this.context.getString(R.string.no_wx));
            }
        }
        // This runs after either branch, including right after the bind-phone dialog has been
        // shown.
        this.dialog.dismiss();
    }
}
