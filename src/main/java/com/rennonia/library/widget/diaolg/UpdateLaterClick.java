/*
 * Later button of UpdateDialog. It logs the update_later analytics event, turns auto update off
 * through AppState, then dismisses the dialog and clears the owner's dialog field.
 */
package com.rennonia.library.widget.diaolg;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.AppState;

class UpdateLaterClick implements View.OnClickListener {
    UpdateLaterClick(final UpdateDialog owner) {
        this.owner = owner;
    }

    private final UpdateDialog owner;

    @Override
    public void onClick(View v) {
        MobclickAgent.onEventValue(owner.context, owner.context.getString(R.string.update_later), null, 0);
        AppState.setAutoUpdate(false);
        owner.dialog.dismiss();
        owner.dialog = null;
    }
}
