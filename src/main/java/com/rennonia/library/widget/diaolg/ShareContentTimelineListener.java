/*
 * Picks how to share an article to the WeChat timeline. The first installed app of two package
 * checks sets uc1 and uc2. The article's picture is then fetched, and UcImageLoadCallback shares
 * when it arrives. With neither app installed, AppState.macAddress is opened through a view intent
 * instead, after a prompt to download the browser.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rennonia.library.net.HttpManager;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.ShareUtils;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.sharelist.ShareList;

/**
 * The moments button of the share panel: the twin of OpenUcBrowserListener, sharing to the WeChat
 * timeline instead of a chat.
 */
final class ShareContentTimelineListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;
    final ShareList shareList;

    ShareContentTimelineListener(Context context, Dialog dialog, ShareList shareList) {
        this.context = context;
        this.dialog = dialog;
        this.shareList = shareList;
    }

    @Override
    public void onClick(View view) {
        String uc1;
        String uc2;
        // Same package checks, in the same order, as OpenUcBrowserListener.
        if (AccountUtil.isAppInstalled(context, AppState.screenSize)) {
            uc1 = AppState.brand;
            uc2 = AppState.screenSize;
        } else if (AccountUtil.isAppInstalled(context, AppState.model)) {
            uc1 = AppState.androidId;
            uc2 = AppState.model;
        } else {
            // Neither check matched: nothing is shared, and the dialog still closes below.
            SimpleToast.getInstance().show(context, "请先下载uc浏览器");
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse(AppState.macAddress));
            context.startActivity(viewIntent);
            dialog.dismiss();
            return;
        }
        // The download runs asynchronously, so the toast and the dismiss happen before the picture
        // arrives. A failed download only shows a toast in UcImageLoadCallback.
        HttpManager.get().url(shareList.getLitpic()).build()
                .execute(new UcImageLoadCallback(context, shareList, uc1, uc2, ShareUtils.TYPE_WECHAT_TIMELINE));
        SimpleToast.getInstance().show(context, "正在打开微信...");
        dialog.dismiss();
    }
}
