package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rennonia.library.util.ActivityUtil;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * The newcomer gift opens the newcomer task page and closes the dialog. The gate stays closed
 * until the next screen reopens it.
 */
final class NewerGiftClickListener implements View.OnClickListener {
    NewerGiftClickListener(final Context context, final Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    private final Context context;
    private final Dialog dialog;

    @Override
    public void onClick(View view) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            ActivityUtil.startMyDetail(context, "新手任务", "/web/apptask/index", false, "");
            dialog.dismiss();
        }
    }
}
