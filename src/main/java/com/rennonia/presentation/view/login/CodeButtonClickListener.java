/*
 * Requests a code again for LoginActivity with the phone and password captured at construction;
 * LoginActivity's LoginResponseCallback handles the reply. The shared ClickBean flag is cleared
 * before sending, so further taps do nothing until something sets it back.
 */
package com.rennonia.presentation.view.login;

import android.view.View;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.presentation.model.localevent.ClickBean;

class CodeButtonClickListener implements View.OnClickListener {

    final LoginActivity activity;
    final String phone;
    final String password;

    CodeButtonClickListener(LoginActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            ApiRequests.postValidCodeAction(activity, phone, "1", password,
                    activity.new LoginResponseCallback(phone, password));
        }
    }
}
