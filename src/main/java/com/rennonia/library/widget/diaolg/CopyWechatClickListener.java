/*
 * Copies a fixed string to the system clipboard when a view is clicked. It records an analytics
 * event first and shows a status toast afterwards. The context and text are captured at
 * construction and reused on every click.
 */
package com.rennonia.library.widget.diaolg;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.library.widget.toast.ContentToast;

final class CopyWechatClickListener implements View.OnClickListener {
    final Context context;
    final String text;

    CopyWechatClickListener(Context context, String str) {
        this.context = context;
        this.text = str;
    }

    @Override
    @TargetApi(11)
    public void onClick(View v) {
        MobclickAgent.onEventValue(this.context, this.context.getString(R.string.copy_wx_gzh), null, 0);
        // Below API level 11 only the older text ClipboardManager exists; newer devices use the
        // content ClipboardManager with an unlabelled plain-text ClipData.
        if (Build.VERSION.SDK_INT < 11) {
            ((android.text.ClipboardManager) this.context.getSystemService("clipboard")).setText(this.text);
        } else {
            ((android.content.ClipboardManager) this.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, this.text));
        }
        ContentToast.getInstance().showStatusToast(this.context, 0, "复制成功", "");
    }
}
