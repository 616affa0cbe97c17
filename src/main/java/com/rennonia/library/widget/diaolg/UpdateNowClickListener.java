/*
 * Runs the same download-or-install flow as UpdateClickListener, but reads its context and update
 * from an UpdateDialog. A tap while the ClickBean flag is true starts UpdateService and clears the
 * flag. Later taps install the apk at AppState's update path if ApkUtils accepts it, or show a
 * windowed toast saying the download is still running.
 */
package com.rennonia.library.widget.diaolg;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ApkUtils;
import com.rennonia.library.util.AppState;
import com.rennonia.library.widget.toast.WindowToast;
import com.rennonia.module.service.UpdateService;
import com.rennonia.presentation.model.localevent.ClickBean;

class UpdateNowClickListener implements View.OnClickListener {
    final UpdateDialog updateDialog;

    UpdateNowClickListener(UpdateDialog updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(View v) {
        // On the first tap the flag is true; once cleared, each later tap is decided by the
        // update-path check alone.
        if (ClickBean.getInstance().canClick()) {
            MobclickAgent.onEventValue(this.updateDialog.context, this.updateDialog.context.getString(R.string.update_now_text), null, 0);
            ClickBean.getInstance().setCanClick(false);
            Intent intent = new Intent(this.updateDialog.context, UpdateService.class);
            intent.putExtra(this.updateDialog.context.getString(R.string.url), this.updateDialog.update.getDownload());
            intent.putExtra(this.updateDialog.context.getString(R.string.fileName), this.updateDialog.context.getString(R.string.app_start_name) + this.updateDialog.update.getVersion() + this.updateDialog.context.getString(R.string.apk_file_type));
            // Only this listener adds the source extra; UpdateClickListener starts the same
            // service without it.
            intent.putExtra("source", this.updateDialog.version);
            this.updateDialog.context.startService(intent);
        } else if (AppState.getUpdateApkPath() != null && !"".equals(AppState.getUpdateApkPath()) && ApkUtils.isValidApk(this.updateDialog.context, AppState.getUpdateApkPath())) {
            ApkUtils.installApk(this.updateDialog.context, AppState.getUpdateApkPath());
        } else {
            // The waiting message is shown for 2000 ms.
            WindowToast.getInstance().show(this.updateDialog.context, this.updateDialog.context.getString(R.string.update_downloading), 2000L);
        }
    }
}
