/*
 * Shares the url given at construction through ShareUtils with type 0 and empty strings for the
 * other text arguments, then dismisses the dialog. The image and type listeners make the same call
 * with types 1 and 3.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rennonia.library.util.ShareUtils;

final class ShareLinkClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;
    final String url;

    ShareLinkClickListener(Context context, String str, Dialog dialog) {
        this.context = context;
        this.url = str;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.getInstance().shareImageToPlatform(this.context, 0, "", "", this.url, "");
        this.dialog.dismiss();
    }
}
