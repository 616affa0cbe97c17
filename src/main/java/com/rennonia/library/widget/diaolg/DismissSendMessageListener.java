/*
 * On any dismissal of the dialog it is attached to, reopens the shared click gate and sends empty
 * message 14 to the given handler.
 */
package com.rennonia.library.widget.diaolg;

import android.content.DialogInterface;
import android.os.Handler;

import com.rennonia.presentation.model.localevent.ClickBean;

final class DismissSendMessageListener implements DialogInterface.OnDismissListener {
    final Handler handler;

    DismissSendMessageListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ClickBean.getInstance().setCanClick(true);
        this.handler.sendEmptyMessage(14);
    }
}
