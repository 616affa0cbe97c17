/*
 * Checks and submits a report from a dialog behind the shared click gate. The reason text must be
 * non-empty and at most 30 characters; either failure reopens the gate and shows a failure
 * LoadingDialog. A valid reason shows a submitting state and is posted with the anonymous box as 1
 * or 0, the cached user's id and targetId. ReportResponseHandler then reopens the gate and, on
 * success, dismisses the dialog.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.toast.LoadingDialog;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.localevent.ClickBean;

final class ReportSubmitClickListener implements View.OnClickListener {
    final EditText reasonInput;
    final Context context;
    final CheckBox anonymousBox;
    final String targetId;
    final Dialog dialog;

    ReportSubmitClickListener(EditText editText, Context context, CheckBox checkBox, String str, Dialog dialog) {
        this.reasonInput = editText;
        this.context = context;
        this.anonymousBox = checkBox;
        this.targetId = str;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            String reason = this.reasonInput.getText().toString();
            if ("".equals(reason)) {
                ClickBean.getInstance().setCanClick(true);
                LoadingDialog.getInstance().show(this.context, 3, "提交失败", "请填写申述内容！", 0);
            } else if (reason.length() > 30) {
                ClickBean.getInstance().setCanClick(true);
                LoadingDialog.getInstance().show(this.context, 3, "提交失败", "申诉内容过长！", 0);
            } else {
                LoadingDialog.getInstance().show(this.context, 1, "提交中...", "", 0);
                ApiRequests.postReview(this.context, this.anonymousBox.isChecked() ? 1 : 0, String.valueOf(UserManager.getInstance(this.context).getUser().getId()), this.targetId, reason, new ReportResponseHandler(this));
            }
        }
    }
}
