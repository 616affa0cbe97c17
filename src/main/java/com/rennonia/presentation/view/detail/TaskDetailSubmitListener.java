/*
 * Handles the form dialog's submit and close buttons behind the shared click gate. Submit reads
 * the first input, and the second one too when it is visible. It pairs each url-encoded value with
 * the matching param name from adInfo, closes the dialog and posts the form with type "5". Missing
 * text shows a toast and reopens the gate. Close only dismisses the dialog and reopens the gate.
 */
package com.rennonia.presentation.view.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.rennonia.R;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.SystemUtils;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.FormBean;
import com.rennonia.presentation.model.taskinfo.TaskInfoStringback;

import java.util.ArrayList;
import java.util.List;

class TaskDetailSubmitListener implements View.OnClickListener {
    final TaskDetailActivity activity;
    final Dialog dialog;
    final EditText firstInput;
    final EditText secondInput;

    TaskDetailSubmitListener(TaskDetailActivity activity, Dialog dialog, EditText firstInput, EditText secondInput) {
        this.activity = activity;
        this.dialog = dialog;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            // Closing the gate here blocks double submits. Every branch that sends nothing reopens
            // the gate, while the posting branches leave it closed.
            ClickBean.getInstance().setCanClick(false);

            switch (v.getId()) {
                case R.id.bt:
                    if ("".equals(firstInput.getText().toString())) {
                        SimpleToast.getInstance().show(activity, "请填写全部信息！");
                        ClickBean.getInstance().setCanClick(true);
                    } else {
                        List<FormBean> formBeens = new ArrayList<>();
                        // The first value is tied to params index 0 and the second to index 1, so
                        // the params list must hold one entry per shown input; for example, two
                        // visible inputs read getParams().get(0) and get(1).
                        FormBean formBeen1 = new FormBean(activity.adInfo.getParams().get(0).getName(), SystemUtils.urlEncode(firstInput.getText().toString()));
                        formBeens.add(formBeen1);
                        // A hidden second input means a one-field form, which is posted with the
                        // single FormBean.
                        if (secondInput.getVisibility() == View.VISIBLE) {
                            if ("".equals(secondInput.getText().toString())) {
                                SimpleToast.getInstance().show(activity, "请填写全部信息！");
                                ClickBean.getInstance().setCanClick(true);
                            } else {
                                FormBean formBeen2 = new FormBean(activity.adInfo.getParams().get(1).getName(), SystemUtils.urlEncode(secondInput.getText().toString()));
                                formBeens.add(formBeen2);
                                dialog.dismiss();
                                // The result arrives through TaskInfoStringback, which passes
                                // success or failure on to TaskDetailSubmitCallback.
                                ApiRequests.postTaskForm(activity, activity.user.getId(), activity.adId, "5", activity.taskId, formBeens,
                                        new TaskInfoStringback(activity, "5", new TaskDetailSubmitCallback(this)));
                            }
                        } else {
                            dialog.dismiss();
                            ApiRequests.postTaskForm(activity, activity.user.getId(), activity.adId, "5", activity.taskId, formBeens,
                                    new TaskInfoStringback(activity, "5", new TaskDetailSubmitCallback(this)));
                        }
                    }
                    break;
                case R.id.close:
                    dialog.dismiss();
                    ClickBean.getInstance().setCanClick(true);
                    break;
            }
        }
    }
}
