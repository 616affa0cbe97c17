/*
 * Button handler in a task detail dialog. When the shared click gate is open, it copies the ad's
 * act page text to the clipboard, passes the same text to ShareUtils, then dismisses the dialog.
 */
package com.rennonia.presentation.view.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import com.rennonia.library.util.ShareUtils;
import com.rennonia.presentation.model.localevent.ClickBean;

class CopyPageClickListener implements View.OnClickListener {

    final TaskDetailActivity activity;
    final Dialog           dialog;

    CopyPageClickListener(TaskDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The gate is only checked here, never closed, so repeated taps each copy and share again.
        if (ClickBean.getInstance().canClick()) {
            // Below API 11 only android.text.ClipboardManager exists, so text is set directly;
            // from Honeycomb on, the text is wrapped in a ClipData.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(activity.adInfo.getActPage());
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(
                        Context.CLIPBOARD_SERVICE);
                // The null label gives the clip no description; only the plain text is stored.
                android.content.ClipData clip = android.content.ClipData.newPlainText(null, activity.adInfo.getActPage());
                clipboard.setPrimaryClip(clip);
            }
            ShareUtils.getInstance().shareText(activity, 0, activity.adInfo.getActPage());
            dialog.dismiss();
        }
    }
}
