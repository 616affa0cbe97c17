/*
 * Click handler that, once past the ClickBean gate, opens the screen started by
 * ActivityUtil.startMySource with false, stores "refresh" under the home_refresh preference key
 * and dismisses the dialog.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.presentation.model.localevent.ClickBean;

final class ShareRefreshClick implements View.OnClickListener {
    ShareRefreshClick(final Context context, final Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    private final Context context;
    private final Dialog dialog;

    @Override
    public void onClick(View view) {
        // The gate is closed here and never reopened in this class; some other code must reopen
        // it, or further gated clicks are ignored.
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            ActivityUtil.startMySource(Boolean.valueOf(false), context);
            PrefsUtil.setString(context, "home_refresh", "refresh");
            dialog.dismiss();
        }
    }
}
