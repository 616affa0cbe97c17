/*
 * Handles the tap on the usage-permission popup's button: it closes the popup it was given, then
 * opens the system usage-access settings screen through the owning dialog's context.
 */
package com.sellevo.dr.usage;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.sellevo.dr.view.PopupDialog;

/**
 * Holds the dialog only for its context and the popup only so that it can be dismissed on click.
 */
final class SettingsClickListener implements View.OnClickListener {
    private UsagePermissionDialog owner;
    private PopupDialog dialog;

    SettingsClickListener(UsagePermissionDialog ctx, PopupDialog pd) {
        owner = ctx;
        dialog = pd;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        owner.context.startActivity(intent);
    }
}
