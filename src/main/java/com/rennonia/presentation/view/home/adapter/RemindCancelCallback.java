/*
 * Handles the server reply to a request that turns off a reminder, and reaches the row and adapter
 * through its RemindClickListener as the add callback does. Code "0" relabels the row, clears the
 * entity's remind flag, drops its id from the adapter's remindedIds list and shows a success
 * dialog. Any other code shows a failure dialog, and a network error shows a toast. Each of these
 * paths reopens the ClickBean gate that the click closed.
 */
package com.rennonia.presentation.view.home.adapter;

import okhttp3.Request;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.LoadingDialog;
import com.rennonia.presentation.model.invite.CheckMobileCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

class RemindCancelCallback extends NetCallback {
    final RemindClickListener parent;

    RemindCancelCallback(RemindClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object s) {
        String response = (String) s;
        handleCancelResponse(response);
    }

    public void handleCancelResponse(String response) {
        Log.e("TaskAdapter", "cancel notify response:" + response);
        CheckMobileCallback mCallback = new Gson().fromJson(response, CheckMobileCallback.class);
        if ("0".equals(mCallback.getCode())) {
            parent.holder.notifyText.setText("设置提醒");
            // Clearing the entity's own flag and removing the id let the next click take the add
            // path.
            parent.entity.setRemindFlag(0);
            if (parent.adapter.remindedIds.contains(String.valueOf(parent.entity.getId()))) {
                parent.adapter.remindedIds.remove(String.valueOf(parent.entity.getId()));
            }
            // Unlike the add path, this dialog appears on every success, whether or not the id had
            // been recorded.
            LoadingDialog.getInstance().show(parent.adapter.context, 2, "设置成功", mCallback.getCninfo() + "", 2000L);
        } else {
            LoadingDialog.getInstance().show(parent.adapter.context, 3, "提交失败", "", 0L);
        }
        ClickBean.getInstance().setCanClick(true);
    }

    @Override
    public void onError(Request request, Exception exception) {
        ClickBean.getInstance().setCanClick(true);
        Toast.makeText(parent.adapter.context, "操作失败，请重试", Toast.LENGTH_SHORT).show();
    }

}
