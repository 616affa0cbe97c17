package com.rennonia.presentation.view.login;

import android.view.View;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.presentation.model.localevent.ClickBean;

/**
 * Confirms the login on a new device: repeats it with the saved phone and code, passing "1"
 * where the first attempt passed "0", and replies through the activity's LoginResponseHandler.
 */
class LoginClickListener implements View.OnClickListener {
    LoginClickListener(LoginIndexActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    final LoginIndexActivity activity;
    final String phone;
    final String password;
    @Override
    public void onClick(View v) {
        // The shared ClickBean flag is cleared before the request, so later taps do nothing until
        // something sets it back.
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            ApiRequests.postValidCodeAction(activity, phone, "1", password, activity.new LoginResponseHandler(phone, password));
        }
    }
}
