/*
 * Shares the text given at construction through ShareUtils with type 3 and empty strings for the
 * other text arguments, then dismisses the dialog. Because the share call runs first, an exception
 * thrown there leaves the dialog open.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rennonia.library.util.ShareUtils;

final class ShareTypeClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;
    final String text;

    ShareTypeClickListener(Context context, String str, Dialog dialog) {
        this.context = context;
        this.text = str;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.getInstance().shareImageToPlatform(this.context, 3, "", "", this.text, "");
        this.dialog.dismiss();
    }
}
