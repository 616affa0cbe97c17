/*
 * Confirm handler for the bind-phone dialog that ShareWechatClickListener opens. If the shared
 * ClickBean flag allows clicks, it clears the flag to block repeat confirms, dismisses the dialog
 * when it is non-null, and opens the bind-phone screen with the listener's context.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;

import com.rennonia.library.util.ActivityUtil;
import com.rennonia.presentation.model.localevent.ClickBean;

class WxBindCallback implements DialogCallback {
    final ShareWechatClickListener listener;

    WxBindCallback(ShareWechatClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            if (dialog != null) {
                dialog.dismiss();
            }
            ActivityUtil.startBindPhone(false, this.listener.context);
        }
    }
}
