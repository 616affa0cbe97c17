/*
 * On dismiss of its dialog it stores share_detail_hasHint as true in preferences, so later code
 * reading that key sees it set.
 */
package com.rennonia.library.widget.diaolg;

import android.content.Context;
import android.content.DialogInterface;

import com.rennonia.library.util.PrefsUtil;

final class ShareHintDismissListener implements android.content.DialogInterface.OnDismissListener {
    ShareHintDismissListener(final Context context) {
        this.context = context;
    }

    private final Context context;

    @Override
    public void onDismiss(DialogInterface dialog) {
        PrefsUtil.setBoolean(context, "share_detail_hasHint", true);
    }
}
