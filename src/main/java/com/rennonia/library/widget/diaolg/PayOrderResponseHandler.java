/*
 * Reopens the gate, reads the pay-record reply into a PayParamCallback, and on status code "0"
 * dismisses the pay dialog. It then hands the first pay_info entry's payInfo to PayManager
 * together with the dialog's handler. Other codes show cninfo in a toast, and network errors show
 * a fixed failure toast.
 */
package com.rennonia.library.widget.diaolg;

import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.PayManager;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.pay.PayInfoEntity;
import com.rennonia.presentation.model.pay.PayParamCallback;

import okhttp3.Request;

class PayOrderResponseHandler extends NetCallback {
    final PayDialogClickListener owner;

    PayOrderResponseHandler(PayDialogClickListener payDialogClickListener) {
        this.owner = payDialogClickListener;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }

    @Override
    public void onError(Request request, Exception exception) {
        ClickBean.getInstance().setCanClick(true);
        SimpleToast.getInstance().show(this.owner.context, "支付失败:1");
    }

    public void handleResponse(String str) {
        ClickBean.getInstance().setCanClick(true);
        Log.e("DialogUtil", "order info:" + str);
        PayParamCallback payParamCallback = (PayParamCallback) new Gson().fromJson(str, PayParamCallback.class);
        if ("0".equals(payParamCallback.getStatus().getCode())) {
            this.owner.dialog.dismiss();
            // get(0) needs a non-empty pay_info list, and only the first entry is used.
            PayManager.getInstance().pay(this.owner.context, ((PayInfoEntity) payParamCallback.getData().getPay_info().get(0)).getPayInfo(), this.owner.handler);
            return;
        }
        SimpleToast.getInstance().show(this.owner.context, "" + payParamCallback.getStatus().getCninfo());
    }
}
