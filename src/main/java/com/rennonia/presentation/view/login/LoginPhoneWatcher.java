/*
 * Formats LoginActivity's phone field into 3-4-4 groups and caps its length. When a single typed
 * character brings the length to 3 or 8, a space is appended and the cursor moves to the end, so
 * typing 13812345678 gives "138 1234 5678", 13 characters. afterTextChanged removes input past
 * that length, then sets the text size to 17 for an empty field and 24 otherwise.
 */
package com.rennonia.presentation.view.login;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPhoneWatcher implements TextWatcher {

    final LoginActivity activity;
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;

    LoginPhoneWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s;
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count == 1) {
            boolean isEntered = false;
            switch (s.toString().length()) {
                case 3:
                case 8:
                    isEntered = true;
            }
            if (isEntered) {
                String text = s + " ";
                activity.phone.setText(text);
                activity.phone.setSelection(activity.phone.getText().toString().length());
            }
        }
    }

    @Override public void afterTextChanged(Editable s) {
        selectionStart = activity.phone.getSelectionStart();
        selectionEnd = activity.phone.getSelectionEnd();
        // 13 is 11 digits plus the two inserted spaces. The character before the cursor is deleted
        // and the cursor is placed one step back.
        if (lastText.length() > 13) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart - 1;
            activity.phone.setText(s);
            activity.phone.setSelection(tempSelection);
        }
        //设置输入的文字的大小
        if ("".equals(s.toString())) {
            if ((int) activity.phone.getTextSize() != 17) {
                activity.phone.setTextSize(17);
            }
        } else {
            if ((int) activity.phone.getTextSize() != 24) {
                activity.phone.setTextSize(24);
            }
        }
    }
}
