/*
 * Once the dialog it is attached to closes, resends DialogUtil.lastText with postInvite, using the
 * owning handler's context, user id and next callback.
 */
package com.rennonia.library.widget.diaolg;

import android.content.DialogInterface;

import com.rennonia.library.util.ApiRequests;

class BindMobileDismissListener implements DialogInterface.OnDismissListener {
    final BindMobileResponseHandler owner;

    BindMobileDismissListener(BindMobileResponseHandler bindMobileResponseHandler) {
        owner = bindMobileResponseHandler;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ApiRequests.postInvite(owner.context, String.valueOf(owner.user.getId()), DialogUtil.lastText, owner.nextCallback);
    }
}
