/*
 * Click handler that passes the stored title, content, link and image URL to ShareUtils with
 * platform code 4, then dismisses the dialog.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rennonia.library.util.ShareUtils;

final class ShareToFriendListener implements View.OnClickListener {
    final Context context;
    final String title;
    final String content;
    final String url;
    final String imageUrl;
    final Dialog dialog;

    ShareToFriendListener(Context context, String title, String content, String url, String imageUrl, Dialog dialog) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes after shareImageToPlatform returns, whatever that call did.
        ShareUtils.getInstance().shareImageToPlatform(context, 4, title, content, url, imageUrl);
        dialog.dismiss();
    }
}
