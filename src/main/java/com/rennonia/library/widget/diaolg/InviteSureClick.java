package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.login.BindPhoneActivity;

/**
 * The confirm button of the account-merge dialog: asks the server to merge the user into the
 * account that already holds the phone number (mid, cid and mwx from the bind reply). The reply
 * goes to MergeAccountCallback, which shows the bind reward through the sender on success. The
 * gate stays closed until that reply.
 */
final class InviteSureClick implements View.OnClickListener {
    final Context context;
    final User user;
    final String mid;
    final String cid;
    final String mwx;
    final Dialog dialog;
    final BindPhoneActivity.PhoneCodeSender sender;
    final String money;

    InviteSureClick(Context context, User user, String mid, String cid, String mwx, Dialog dialog,
                    BindPhoneActivity.PhoneCodeSender sender, String money) {
        this.context = context;
        this.user = user;
        this.mid = mid;
        this.cid = cid;
        this.mwx = mwx;
        this.dialog = dialog;
        this.sender = sender;
        this.money = money;
    }

    @Override
    public void onClick(View view) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            ApiRequests.postMidCid(context, String.valueOf(user.getId()), mid, cid, mwx, new MergeAccountCallback(this));
        }
    }
}
