/*
 * Handles the update-later choice. It records an analytics event under the update_later string and
 * dismisses the dialog, without touching ClickBean or starting a download.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;

final class UpdateLaterClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    UpdateLaterClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEventValue(this.context, this.context.getString(R.string.update_later), null, 0);
        this.dialog.dismiss();
    }
}
