/*
 * Turns the reply to a submission from ReportSubmitClickListener into a LoadingDialog result. The
 * JSON is read straight into a Status. Code "0" shows the success state and dismisses the report
 * dialog, and any other code shows the failure state with cninfo. A network error shows failure
 * with a request to try again; the gate is reopened in every case.
 */
package com.rennonia.library.widget.diaolg;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.LoadingDialog;
import com.rennonia.presentation.model.Status;
import com.rennonia.presentation.model.localevent.ClickBean;

import okhttp3.Request;

class ReportResponseHandler extends NetCallback {
    final ReportSubmitClickListener owner;

    ReportResponseHandler(ReportSubmitClickListener reportSubmitClickListener) {
        this.owner = reportSubmitClickListener;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }

    @Override
    public void onError(Request request, Exception exception) {
        ClickBean.getInstance().setCanClick(true);
        LoadingDialog.getInstance().show(this.owner.context, 3, "提交失败", "请重试", 0);
    }

    public void handleResponse(String str) {
        ClickBean.getInstance().setCanClick(true);
        Status status = (Status) new Gson().fromJson(str, Status.class);
        // Across this class and its listener, LoadingDialog gets type 1 while submitting, 2 on
        // success and 3 on failure.
        if ("0".equals(status.getCode())) {
            LoadingDialog.getInstance().show(this.owner.context, 2, "提交成功", "", 0);
            this.owner.dialog.dismiss();
            return;
        }
        LoadingDialog.getInstance().show(this.owner.context, 3, "提交失败", "" + status.getCninfo(), 0);
    }
}
