/*
 * Reopens the gate, reads the pay-order reply into a WxParamCallback, and on status code "0"
 * dismisses the pay dialog. It then posts the returned URL to the dialog's handler as message 17.
 * Other codes show cninfo in a toast, and network errors show a fixed failure toast.
 */
package com.rennonia.library.widget.diaolg;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.pay.WxParamCallback;
import com.rennonia.presentation.model.pay.WxParamEntity;

import okhttp3.Request;

class WxPayOrderResponseHandler extends NetCallback {
    final PayDialogClickListener owner;

    WxPayOrderResponseHandler(PayDialogClickListener payDialogClickListener) {
        this.owner = payDialogClickListener;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }

    @Override
    public void onError(Request request, Exception exception) {
        ClickBean.getInstance().setCanClick(true);
        SimpleToast.getInstance().show(this.owner.context, "支付失败:5");
    }

    public void handleResponse(String str) {
        ClickBean.getInstance().setCanClick(true);
        Log.e("DialogUtil", "rl1 order info:" + str);
        WxParamCallback wxParamCallback = (WxParamCallback) new Gson().fromJson(str, WxParamCallback.class);
        if ("0".equals(wxParamCallback.getStatus().getCode())) {
            this.owner.dialog.dismiss();
            WxParamEntity data = wxParamCallback.getData();
            // obtainMessage takes a Message from the pool already targeted at this handler. what
            // and obj are set before sendMessage queues it.
            Message obtainMessage = this.owner.handler.obtainMessage();
            obtainMessage.what = 17;
            obtainMessage.obj = data.getUrl();
            this.owner.handler.sendMessage(obtainMessage);
            return;
        }
        SimpleToast.getInstance().show(this.owner.context, "" + wxParamCallback.getStatus().getCninfo());
    }
}
