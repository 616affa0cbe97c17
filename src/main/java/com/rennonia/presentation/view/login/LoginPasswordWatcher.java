package com.rennonia.presentation.view.login;

import android.text.Editable;
import android.text.TextWatcher;

// 验证码输入框
class LoginPasswordWatcher implements TextWatcher {

    final LoginActivity activity;
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the text as it was before the change so afterTextChanged can check its length.
     */
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s;
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Same size switch as the phone field (17 when empty, 24 with text), with the code capped at 4
     * characters: a fifth character typed is removed and the cursor steps back with it.
     */
    @Override public void afterTextChanged(Editable s) {
        //设置输入的文字的大小
        if ("".equals(s.toString())) {
            if ((int) activity.password.getTextSize() != 17) {
                activity.password.setTextSize(17);
            }
        } else {
            if ((int) activity.password.getTextSize() != 24) {
                activity.password.setTextSize(24);
            }
        }
        selectionStart = activity.password.getSelectionStart();
        selectionEnd = activity.password.getSelectionEnd();
        if (lastText.length() > 4) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart - 1;
            activity.password.setText(s);
            activity.password.setSelection(tempSelection);
        }
    }
}
