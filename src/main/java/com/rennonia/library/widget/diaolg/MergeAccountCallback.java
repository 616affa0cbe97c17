package com.rennonia.library.widget.diaolg;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.invite.MergeCallback;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;

import okhttp3.Request;

/**
 * Handles the merge reply for InviteSureClick. Status "0" with step "4" means the user now is the
 * merged account: the cached user takes the server's mid and counts as bound, the merge dialog
 * closes and the bind reward shows. Anything else shows the server's cninfo and leaves the dialog
 * open.
 */
class MergeAccountCallback extends NetCallback {
    final InviteSureClick owner;

    MergeAccountCallback(InviteSureClick owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }

    @Override
    public void onError(Request request, Exception exception) {
        ClickBean.getInstance().setCanClick(true);
        SimpleToast.getInstance().show(owner.context, "服务器异常！请稍后再试");
    }

    public void handleResponse(String str) {
        Log.e("DialogUtil", "merge account response:" + str);
        ClickBean.getInstance().setCanClick(true);
        MergeCallback mergeCallback = new Gson().fromJson(str, MergeCallback.class);
        if ("0".equals(mergeCallback.getStatus().getCode()) && "4".equals(mergeCallback.getData().getStep())) {
            // mid must be a decimal integer string, as in the other merge handlers.
            UserManager.getInstance(owner.context).getUser().setId(Integer.valueOf(mergeCallback.getData().getMid()));
            UserManager.getInstance(owner.context).getUser().setIsbind(1);
            PrefsUtil.setString(owner.context, "home_refresh", "refresh");
            owner.dialog.dismiss();
            owner.sender.send(owner.money);
        } else {
            SimpleToast.getInstance().show(owner.context, "" + mergeCallback.getStatus().getCninfo());
        }
    }
}
