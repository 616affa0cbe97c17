/*
 * Takes the reply to the merge confirmation sent by BindDialogClickListener and reaches that
 * listener's context and invite callback through owner. Status code "0" with step "4" sets the
 * cached user's id to the returned mid and resends DialogUtil.lastText under it, leaving the click
 * gate closed for the invite callback. Any other reply, including status "0" with another step,
 * reopens the gate and shows cninfo in a toast. Network errors reopen it with a fixed server-error
 * toast.
 */
package com.rennonia.library.widget.diaolg;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.invite.MergeCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

import okhttp3.Request;

class MergeResponseHandler extends NetCallback {
    final BindDialogClickListener owner;

    MergeResponseHandler(BindDialogClickListener bindDialogClickListener) {
        this.owner = bindDialogClickListener;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }

    @Override
    public void onError(Request request, Exception exception) {
        ClickBean.getInstance().setCanClick(true);
        SimpleToast.getInstance().show(this.owner.context, "服务器异常！请稍后再试");
    }

    public void handleResponse(String str) {
        Log.e("DialogUtil", "merge response:" + str);
        MergeCallback mergeCallback = (MergeCallback) new Gson().fromJson(str, MergeCallback.class);
        if ("0".equals(mergeCallback.getStatus().getCode())) {
            if ("4".equals(mergeCallback.getData().getStep())) {
                // Integer.valueOf needs mid to be a decimal int string; for example, "1024"
                // becomes 1024, while a non-numeric value throws.
                UserManager.getInstance(this.owner.context).getUser().setId(Integer.valueOf(mergeCallback.getData().getMid()).intValue());
                ApiRequests.postInvite(this.owner.context, mergeCallback.getData().getMid(), DialogUtil.lastText, this.owner.codeCallback);
                return;
            }
            ClickBean.getInstance().setCanClick(true);
            SimpleToast.getInstance().show(this.owner.context, "" + mergeCallback.getStatus().getCninfo());
            return;
        }
        ClickBean.getInstance().setCanClick(true);
        SimpleToast.getInstance().show(this.owner.context, "" + mergeCallback.getStatus().getCninfo());
    }
}
