package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiUrls;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * Serves both buttons of the VIP dialogs, by view id. The pay area opens the VIP page and leaves
 * the gate closed for that page; the back button reopens the gate. Both close the dialog.
 */
final class VipClickListener implements View.OnClickListener {
    VipClickListener(final Dialog dialog, final Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    private final Dialog dialog;
    private final Context context;

    @Override
    public void onClick(View view) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            switch (view.getId()) {
                case R.id.bt_sure_bind:
                    ActivityUtil.startOverrideDetail(context, "", ApiUrls.vipUrl);
                    dialog.dismiss();
                    break;
                case R.id.bt_cancel_bind:
                    ClickBean.getInstance().setCanClick(true);
                    dialog.dismiss();
                    break;
            }
        }
    }
}
