/*
 * Applies the phone watcher's sizing and trimming to BindPhoneActivity's code field (etPassword).
 * The size is x13 pixels while the field is empty and x15 once it has text, and it is set only
 * when the current size differs. The length limit is checked against the text captured in
 * beforeTextChanged.
 */
package com.rennonia.presentation.view.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;

import com.rennonia.R;

// 验证码输入框
class CodeWatcher implements TextWatcher {

    final BindPhoneActivity activity;
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;

    CodeWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s;
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable s) {
        //设置输入的文字的大小
        if ("".equals(s.toString())) {
            if (activity.etPassword.getTextSize() != (float) activity.getResources().getDimension(R.dimen.x13)) {
                activity.etPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) activity.getResources().getDimension(R.dimen.x13));
            }
        } else {
            if (activity.etPassword.getTextSize() != (float) activity.getResources().getDimension(R.dimen.x15)) {
                activity.etPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) activity.getResources().getDimension(R.dimen.x15));
            }
        }
        selectionStart = activity.etPassword.getSelectionStart();
        selectionEnd = activity.etPassword.getSelectionEnd();
        // The code is capped at 4 characters. A fifth character typed is removed, and the cursor
        // steps back with it.
        if (lastText.length() > 4) {
            // The deletion runs from one before the cursor to the selection end. With the cursor
            // at 5 after a fifth character, delete(4, 5) removes it and setSelection(4) leaves the
            // cursor after the fourth.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart - 1;
            activity.etPassword.setText(s);
            activity.etPassword.setSelection(tempSelection);
        }
    }
}
