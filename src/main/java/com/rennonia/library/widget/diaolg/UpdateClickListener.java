/*
 * Handles the update-now tap, using the shared ClickBean flag to guard against starting the
 * download twice. The first accepted tap clears the flag, records an analytics event and starts
 * UpdateService with the download URL and a file name. Later taps either install the apk at
 * AppState's update path, when that path is set and ApkUtils accepts it, or show a toast that the
 * download is still running.
 */
package com.rennonia.library.widget.diaolg;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.util.ApkUtils;
import com.rennonia.library.util.AppState;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.module.service.UpdateService;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.update.Update;

final class UpdateClickListener implements View.OnClickListener {
    final Context context;
    final Update update;

    UpdateClickListener(Context context, Update update) {
        this.context = context;
        this.update = update;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            // The flag is cleared before the service starts, so repeated taps fall through to the
            // install-or-wait branches instead of starting the service again.
            ClickBean.getInstance().setCanClick(false);
            MobclickAgent.onEventValue(this.context, this.context.getString(R.string.update_now_text), null, 0);
            Intent intent = new Intent(this.context, UpdateService.class);
            intent.putExtra(this.context.getString(R.string.url), this.update.getDownload());
            // The file name is app_start_name + version + apk_file_type; for example, version 2.1
            // gives the app_start_name string, then 2.1, then the apk_file_type string.
            intent.putExtra(this.context.getString(R.string.fileName), new StringBuilder().append(this.context.getString(R.string.app_start_name)).append(this.update.getVersion()).append(this.context.getString(R.string.apk_file_type)).toString());
            this.context.startService(intent);
        } else if (AppState.getUpdateApkPath() == null || "".equals(AppState.getUpdateApkPath()) || !ApkUtils.isValidApk(this.context, AppState.getUpdateApkPath())) {
            SimpleToast.getInstance().show(this.context, this.context.getString(R.string.update_downloading));
        } else {
            // Reached only with a non-empty app id that ApkUtils reports as a valid apk.
            ApkUtils.installApk(this.context, AppState.getUpdateApkPath());
        }
    }
}
