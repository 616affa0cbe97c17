/*
 * Drives a payment dialog with two pay-way rows, a close button and a confirm button, all behind
 * the shared click gate. The two check images work as a radio pair: choosing one shows it and
 * hides the other. On confirm, the visible check picks index 0 or 1 of payEntity's pay ways. If
 * that way's name is "wechatpay", an order is posted with orderId and handled by
 * WxPayOrderResponseHandler. Otherwise a pay record is posted with the entity's sn_lblm and
 * handled by PayOrderResponseHandler. Both handlers reach dialog, context and handler through this
 * listener.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.rennonia.R;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.pay.PayEntity;
import com.rennonia.presentation.model.pay.PayWayEntity;

final class PayDialogClickListener implements View.OnClickListener {
    final ImageView wxCheckView;
    final PayEntity payEntity;
    final ImageView aliCheckView;
    final Context context;
    final String orderId;
    final Dialog dialog;
    final Handler handler;

    PayDialogClickListener(ImageView imageView, PayEntity payEntity, ImageView imageView2, Context context, String str, Dialog dialog, Handler handler) {
        this.wxCheckView = imageView;
        this.payEntity = payEntity;
        this.aliCheckView = imageView2;
        this.context = context;
        this.orderId = str;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            switch (view.getId()) {
                case R.id.close:

                    this.dialog.dismiss();
                    ClickBean.getInstance().setCanClick(true);
                    return;
                case R.id.wx_pay:

                    // Visibility doubles as the selection state that the confirm branch reads.
                    this.wxCheckView.setVisibility(View.VISIBLE);
                    this.aliCheckView.setVisibility(View.GONE);
                    ClickBean.getInstance().setCanClick(true);
                    return;
                case R.id.ali_pay:

                    this.aliCheckView.setVisibility(View.VISIBLE);
                    this.wxCheckView.setVisibility(View.GONE);
                    ClickBean.getInstance().setCanClick(true);
                    return;
                case R.id.bt:

                    boolean isWechatPay;
                    int i;
                    // wxCheckView always maps to pay way 0 and aliCheckView to pay way 1, whatever
                    // their names. getPayWay() needs at least two entries for the second row, or
                    // get(1) throws.
                    if (this.wxCheckView.getVisibility() == View.VISIBLE) {
                        isWechatPay = ((PayWayEntity) this.payEntity.getPayWay().get(0)).getPayname().equals("wechatpay");
                        i = 0;
                    } else if (this.aliCheckView.getVisibility() == View.VISIBLE) {
                        isWechatPay = ((PayWayEntity) this.payEntity.getPayWay().get(1)).getPayname().equals("wechatpay");
                        i = 1;
                    } else {
                        return;
                    }
                    // The same payname string is sent in both requests. Only the endpoint, the id
                    // argument (orderId versus getSn_lblm()) and the handler differ.
                    if (isWechatPay) {
                        // Here and in the pay-record branch, the gate stays closed until the
                        // handler's reply or error reopens it.
                        ApiRequests.postPayOrder(this.context, String.valueOf(UserManager.getInstance(this.context).getUser().getId()), this.orderId, this.payEntity.getTid(), ((PayWayEntity) this.payEntity.getPayWay().get(i)).getPayname(), new WxPayOrderResponseHandler(this));
                        return;
                    }
                    ApiRequests.postPayRecord(this.context, String.valueOf(UserManager.getInstance(this.context).getUser().getId()), this.payEntity.getSn_lblm(), this.payEntity.getTid(), ((PayWayEntity) this.payEntity.getPayWay().get(i)).getPayname(), new PayOrderResponseHandler(this));
                    return;
                default:
                    return;
            }
        }
    }
}
