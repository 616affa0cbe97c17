/*
 * Handles the share dialog's buttons behind the shared click gate. The bt_cancel_bind button only
 * dismisses the dialog. The bt_sure_bind button copies shareText to the clipboard, shows a toast,
 * and passes title, description, icon and text to ShareUtils with platform argument 3 before
 * dismissing. The rl view copies the text and shows a copy-confirmation toast without closing.
 * Only the rl branch reopens the gate itself.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import com.rennonia.R;
import com.rennonia.library.util.ShareUtils;
import com.rennonia.library.widget.toast.ContentToast;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;

final class ShareClickListener implements View.OnClickListener {
    final Context context;
    final String shareText;
    final Dialog dialog;
    final String shareTitle;
    final String shareDesc;
    final String shareIcon;

    ShareClickListener(Context context, String str, Dialog dialog, String str2, String str3, String str4) {
        this.context = context;
        this.shareText = str;
        this.dialog = dialog;
        this.shareTitle = str2;
        this.shareDesc = str3;
        this.shareIcon = str4;
    }

    @Override
    public void onClick(View view) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            switch (view.getId()) {
                case R.id.bt_cancel_bind:

                    this.dialog.dismiss();
                    return;
                case R.id.bt_sure_bind:

                    // Below API 11 only the older android.text.ClipboardManager with setText
                    // exists. From API 11 the android.content version takes a ClipData, here with
                    // a null label.
                    if (Build.VERSION.SDK_INT < 11) {
                        ((ClipboardManager) this.context.getSystemService("clipboard")).setText(this.shareText);
                    } else {
                        ((android.content.ClipboardManager) this.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, this.shareText));
                    }
                    SimpleToast.getInstance().show(this.context, "分享中");
                    // The text is copied before sharing, so it stays on the clipboard even if
                    // sharing does not start.
                    ShareUtils.getInstance().shareImageToPlatform(this.context, 3, this.shareTitle, this.shareDesc, this.shareIcon, this.shareText);
                    this.dialog.dismiss();
                    break;
                case R.id.rl:

                    if (Build.VERSION.SDK_INT < 11) {
                        ((ClipboardManager) this.context.getSystemService("clipboard")).setText(this.shareText);
                    } else {
                        ((android.content.ClipboardManager) this.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, this.shareText));
                    }
                    ContentToast.getInstance().showStatusToast(this.context, 0, "复制成功", "");
                    // The dialog stays open here, so the gate is reopened for further taps.
                    ClickBean.getInstance().setCanClick(true);
                    break;

            }
        }
    }
}
