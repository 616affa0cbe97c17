/*
 * Routes each click in the bind dialog through the shared ClickBean gate and then, by view id, to
 * one action: closing, switching panels, sending the invite code, requesting an SMS code,
 * verifying the phone, or confirming an account merge. Each action reads the EditText fields it
 * needs, checks them locally, and calls an ApiRequests method with the current user's id and one
 * of the injected callbacks. The gate is closed before any work. Local branches reopen it
 * themselves, while network branches leave it closed for the response side. DialogUtil.lastText
 * keeps the last submitted invite code so later handlers can resend it.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;

import java.util.ArrayList;

/**
 * Holds every view and callback the bind dialog's buttons need, so one listener instance can serve
 * all of them. All fields are set once by the constructor.
 */
final class BindDialogClickListener implements View.OnClickListener {
    final EditText codeInput;
    final Context context;
    final User user;
    final NetCallback codeCallback;
    final EditText checkCodeInput;
    final EditText phoneInput;
    final NetCallback mergeCallback;
    final FrameLayout formLayout;
    final RelativeLayout bindLayout;
    /**
     * Read by the merge button as three strings at indexes 0, 1 and 2, passed in that order to
     * postMidCid. With fewer than three entries, get throws IndexOutOfBoundsException.
     */
    final ArrayList mergeParams;
    final NetCallback checkCodeCallback;
    final DialogUtil.SmsCountDownTimer countdown;
    /**
     * Receives input focus after an SMS code request.
     */
    final TextView focusView;
    final Dialog dialog;
    final DialogInterface.OnDismissListener dismissListener;

    BindDialogClickListener(EditText editText, Context context, User user, NetCallback codeCallback, EditText editText2, EditText editText3, NetCallback mergeCallback, FrameLayout frameLayout, RelativeLayout relativeLayout, ArrayList arrayList, NetCallback checkCodeCallback, DialogUtil.SmsCountDownTimer smsCountDownTimer, TextView textView, Dialog dialog, DialogInterface.OnDismissListener onDismissListener) {
        this.codeInput = editText;
        this.context = context;
        this.user = user;
        this.codeCallback = codeCallback;
        this.checkCodeInput = editText2;
        this.phoneInput = editText3;
        this.mergeCallback = mergeCallback;
        this.formLayout = frameLayout;
        this.bindLayout = relativeLayout;
        this.mergeParams = arrayList;
        this.checkCodeCallback = checkCodeCallback;
        this.countdown = smsCountDownTimer;
        this.focusView = textView;
        this.dialog = dialog;
        this.dismissListener = onDismissListener;
    }

    @Override
    public void onClick(View view) {
        // A click acts only while the shared gate is open. Closing it at once makes rapid repeat
        // taps on any gated button do nothing until it is reopened.
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            switch (view.getId()) {
                case R.id.cancel:
                case R.id.check_cancel:
                    // Installing the listener just before dismiss makes it run for this close. The
                    // gate is reopened first, so it is already open when that listener runs.
                    this.dialog.setOnDismissListener(this.dismissListener);
                    ClickBean.getInstance().setCanClick(true);
                    this.dialog.dismiss();
                    break;
                case R.id.bt_cancel_bind:
                    // 8 is View.GONE and 0 is View.VISIBLE, so the form panel is hidden and the
                    // bind panel shown again. This is a purely local change, so the gate is
                    // reopened right away.
                    this.formLayout.setVisibility(8);
                    this.bindLayout.setVisibility(0);
                    ClickBean.getInstance().setCanClick(true);
                    break;
                case R.id.bt_sure_bind:
                    // Sends the user id with the three stored merge values. The gate stays closed
                    // until MergeResponseHandler reopens it, on an error or on any reply other
                    // than status 0 with step 4.
                    ApiRequests.postMidCid(this.context, String.valueOf(this.user.getId()), (String) this.mergeParams.get(0), (String) this.mergeParams.get(1), (String) this.mergeParams.get(2), new MergeResponseHandler(this));
                    break;
                case R.id.bt_pid: {
                    String code = this.codeInput.getText().toString();
                    // An empty code is rejected with a toast and the gate reopened. The text is
                    // compared untrimmed, so " " is still sent as a code.
                    if ("".equals(code)) {
                        SimpleToast.getInstance().show(this.context, "邀请码不能为空！");
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    }
                    // Saved before the request so the dismiss listener and the bind and merge
                    // response handlers can resend the same code with postInvite.
                    DialogUtil.lastText = code;
                    ApiRequests.postInvite(this.context, String.valueOf(this.user.getId()), code, this.codeCallback);
                    break;
                }
                case R.id.bt_get_check: {
                    String phone = this.phoneInput.getText().toString();
                    if ("".equals(phone)) {
                        SimpleToast.getInstance().show(this.context, "手机号不能为空！");
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    }
                    // Accepts only exactly 11 characters that DialogUtil.isPhoneNumber also
                    // approves. For example, a 10-digit entry falls through to the toast below
                    // without any request.
                    if (phone.length() == 11 && DialogUtil.isPhoneNumber(phone)) {
                        ApiRequests.postMobileUser(this.context, String.valueOf(this.user.getId()), phone, this.checkCodeCallback);
                        // The countdown starts as soon as the request is sent, not when it
                        // succeeds. focusView is made focusable first because requestFocus has no
                        // effect on a view that is not focusable.
                        this.countdown.start();
                        this.focusView.setFocusable(true);
                        this.focusView.setFocusableInTouchMode(true);
                        this.focusView.requestFocus();
                        break;
                    }
                    // Reached for a wrong length or a failed pattern check. It reopens the gate
                    // and shows the phone_nowrong string resource.
                    ClickBean.getInstance().setCanClick(true);
                    SimpleToast.getInstance().show(this.context, this.context.getResources().getString(R.string.phone_nowrong));
                    break;
                }
                case R.id.bt_check: {
                    String checkCode = this.checkCodeInput.getText().toString();
                    String phone = this.phoneInput.getText().toString();
                    // The phone is checked before the code, so with both fields empty only the
                    // phone toast appears.
                    if ("".equals(phone)) {
                        ClickBean.getInstance().setCanClick(true);
                        SimpleToast.getInstance().show(this.context, "手机号不能为空！");
                        break;
                    }
                    if ("".equals(checkCode)) {
                        ClickBean.getInstance().setCanClick(true);
                        SimpleToast.getInstance().show(this.context, "验证码不能为空！");
                        break;
                    }
                    // The verification result goes to mergeCallback, and the gate is left closed
                    // for it.
                    ApiRequests.postMobileVerify(this.context, String.valueOf(this.user.getId()), phone, checkCode, this.mergeCallback);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
