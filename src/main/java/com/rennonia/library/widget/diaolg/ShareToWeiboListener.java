/*
 * Click handler that shares the stored title, content, link and image URL with platform code 2,
 * but only when the package com.sina.weibo is installed.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rennonia.library.util.ShareUtils;
import com.rennonia.library.widget.toast.SimpleToast;

final class ShareToWeiboListener implements View.OnClickListener {
    final Context context;
    final String title;
    final String content;
    final String url;
    final String imageUrl;
    final Dialog dialog;

    ShareToWeiboListener(Context context, String title, String content, String url, String imageUrl, Dialog dialog) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When the package is missing, only a toast is shown and the dialog stays open; the
        // dismiss happens only on the share path.
        if (ShareUtils.isAppInstalled(context, "com.sina.weibo")) {
            ShareUtils.getInstance().shareImageToPlatform(context, 2, title, content, url, imageUrl);
            dialog.dismiss();
        } else {
            SimpleToast.getInstance().show(context, "你尚未安装微博客户端");
        }
    }
}
