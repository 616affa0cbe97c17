/*
 * On a click that passes the shared gate, sends empty message 15 to the handler, then dismisses
 * the dialog. The gate is not reopened here.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.rennonia.presentation.model.localevent.ClickBean;

final class SendMessage15ClickListener implements View.OnClickListener {
    final Handler handler;
    final Dialog dialog;

    SendMessage15ClickListener(Handler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            this.handler.sendEmptyMessage(15);
            this.dialog.dismiss();
        }
    }
}
