/*
 * Copies the ad's act page text to the clipboard, passes it to the share helper, then closes the
 * dialog. It runs only while the shared click gate is open, but it does not close the gate itself.
 */
package com.rennonia.presentation.view.detail;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.rennonia.library.util.ShareUtils;
import com.rennonia.presentation.model.localevent.ClickBean;

class TaskDetailCopyListener implements View.OnClickListener {
    final TaskDetailActivity activity;
    final Dialog dialog;

    TaskDetailCopyListener(TaskDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            // Below API level 11 only the older text clipboard exists, so its plain setText call
            // is used; newer levels set a plain-text ClipData with no label.
            if (Build.VERSION.SDK_INT < 11) {
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(activity.adInfo.getActPage());
            } else {
                android.content.ClipboardManager cmb = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, activity.adInfo.getActPage()));
            }
            ShareUtils.getInstance().shareText(activity, 0, activity.adInfo.getActPage());
            dialog.dismiss();
        }
    }
}
