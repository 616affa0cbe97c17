/*
 * Handles the two buttons of the common dialog layout by switching on the clicked view's id. A
 * click is acted on only while the shared ClickBean flag is open, and each accepted click closes
 * the flag before anything else runs.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.presentation.model.localevent.ClickBean;

final class ButtonActionClick implements View.OnClickListener {
    ButtonActionClick(final String action, final Dialog dialog, final String type, final Context context) {
        this.action = action;
        this.dialog = dialog;
        this.type = type;
        this.context = context;
    }

    private final String action;
    private final Dialog dialog;
    private final String type;
    private final Context context;

    @Override
    public void onClick(View view) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            switch (view.getId()) {
                case R.id.tv_common_dialog_right:
                    // Only the "bind_mobile" type acts on the right button, by dismissing and then
                    // opening the bind-phone screen; with any other type the flag stays closed and
                    // the dialog stays open.
                    switch (type) {
                        case "bind_mobile":
                            dialog.dismiss();
                            ActivityUtil.startBindPhone(false, context);
                            break;
                    }
                    break;
                case R.id.tv_common_dialog_left:
                    if ("dismiss".equals(action)) {
                        // The flag is reopened before dismissing so later gated clicks work again;
                        // an action other than "dismiss" does nothing on the left button.
                        ClickBean.getInstance().setCanClick(true);
                        dialog.dismiss();
                    }
                    break;
            }
        }
    }
}
