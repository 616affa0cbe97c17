/*
 * Handles the server reply to deleting a source from MySourceActivity. Code "0" in the parsed
 * Status calls the activity's onReleaseView and shows a type 4 success dialog. Any other code
 * shows a type 3 dialog with the server's cninfo. Both a reply and a network error reopen the
 * shared click latch.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import okhttp3.Request;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.LoadingDialog;
import com.rennonia.presentation.model.Status;
import com.rennonia.presentation.model.localevent.ClickBean;

class DeleteSourceResponseHandler extends NetCallback {
    final MySourceActivity.MySourceClickListener listener;

    DeleteSourceResponseHandler(MySourceActivity.MySourceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {
        String res = (String) response;
        handleResponse(res);
    }

    @Override
    public void onError(Request request, Exception e) {
        ClickBean.getInstance().setCanClick(true);
    }

    public void handleResponse(String res) {
        Log.e("InnerListener", "del source response:" + res);
        // Reopening before parsing keeps the latch open even if Gson throws on a malformed reply.
        ClickBean.getInstance().setCanClick(true);
        Gson gson = new Gson();
        Status status = gson.fromJson(res, Status.class);
        ClickBean.getInstance().setCanClick(true);
        if ("0".equals(status.getCode())) {
            listener.activity.onReleaseView();
            LoadingDialog.getInstance().show(listener.activity, 4, "删除成功", "", 0);
        } else {
            // Prefixing "" turns a null cninfo into the text "null" rather than passing null on.
            LoadingDialog.getInstance().show(listener.activity, 3, "" + status.getCninfo(), "", 0);
        }
    }
}
