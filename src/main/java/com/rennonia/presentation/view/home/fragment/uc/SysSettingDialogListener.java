/*
 * Confirm handler for a SysSettingActivity dialog. When the shared ClickBean latch is open, it
 * dismisses the dialog, closes the latch and opens the bind-phone screen from the settings
 * activity. With the latch closed, a confirm does nothing and the dialog stays up.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import android.app.Dialog;

import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.widget.diaolg.DialogCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

class SysSettingDialogListener implements DialogCallback {

    final SysSettingActivity.SysSettingClickListener listener;

    SysSettingDialogListener(SysSettingActivity.SysSettingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        if (ClickBean.getInstance().canClick()) {
            dialog.dismiss();
            ClickBean.getInstance().setCanClick(false);
            ActivityUtil.startBindPhone(false, listener.sysSettingActivity);
        }
    }
}
