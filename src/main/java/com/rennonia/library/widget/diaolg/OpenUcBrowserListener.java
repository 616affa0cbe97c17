/*
 * Click handler that checks two install candidates in order, picks the matching pair of AppState
 * values, requests the share item's litpic through HttpManager and dismisses the dialog. With
 * neither candidate installed, it shows a toast and opens AppState.macAddress as an ACTION_VIEW
 * URI instead.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rennonia.library.net.HttpManager;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.sharelist.ShareList;

final class OpenUcBrowserListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;
    final ShareList shareList;

    OpenUcBrowserListener(Context context, Dialog dialog, ShareList shareList) {
        this.context = context;
        this.dialog = dialog;
        this.shareList = shareList;
    }

    @Override
    public void onClick(View view) {
        String uc1;
        String uc2;
        // The first check that passes wins, so the second pair is used only when the first check
        // fails.
        if (AccountUtil.isAppInstalled(context, AppState.screenSize)) {
            uc1 = AppState.brand;
            uc2 = AppState.screenSize;
        } else if (AccountUtil.isAppInstalled(context, AppState.model)) {
            uc1 = AppState.androidId;
            uc2 = AppState.model;
        } else {
            SimpleToast.getInstance().show(context, "请先下载uc浏览器");
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse(AppState.macAddress));
            context.startActivity(viewIntent);
            dialog.dismiss();
            return;
        }
        // UcImageLoadCallback gets this listener and the chosen pair, so it can reach the context,
        // dialog and share item; the toast and dismiss follow the request call directly.
        HttpManager.get().url(shareList.getLitpic()).build().execute(new UcImageLoadCallback(this, uc1, uc2));
        SimpleToast.getInstance().show(context, "正在打开微信...");
        dialog.dismiss();
    }
}
