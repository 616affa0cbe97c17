package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Closes the dialog and opens the system list of apps allowed to see usage data, where the user
 * can turn the permission on for this app.
 */
final class UsageAccessSettingClick implements View.OnClickListener {
    UsageAccessSettingClick(final Dialog dialog, final Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    private final Dialog dialog;
    private final Context context;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
