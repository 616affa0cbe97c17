/*
 * TextWatcher that formats phoneEdit as groups of 3, 4 and 4 characters separated by spaces. It
 * caps the text at 13 characters and sets the font size to 15 when the field is empty and to 17
 * otherwise.
 */
package com.rennonia.presentation.view.login;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    final LoginIndexActivity activity;
    /**
     * 记录未编辑之前的内容
     */
    private CharSequence beforeContent;
    /**
     * 记录光标的位置
     */

    private int selectStart, selectEnd;

    PhoneTextWatcher(LoginIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        beforeContent = charSequence;

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // i2 is the count of characters just inserted, so a space is added only when typing one
        // character at a time; deletions and pastes pass through unchanged. Typing the third
        // character turns 123 into '123 ', and the eighth turns '123 4567' into '123 4567 '.
        if (i2 == 1) {
            String str = charSequence.toString();
            int len = str.length();
            if (len == 3 || len == 8) {
                str = charSequence + " ";
                activity.phoneEdit.setText(str);
                // The cursor moves to the end so the next character lands after the inserted
                // space.
                activity.phoneEdit.setSelection(activity.phoneEdit.getText().toString().length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        selectStart = activity.phoneEdit.getSelectionStart();
        selectEnd = activity.phoneEdit.getSelectionEnd();
        // Removes the character before the cursor and puts the cursor where that character was.
        if (beforeContent.length() > 13) {
            editable.delete(selectStart - 1, selectEnd);
            int tempSelection = selectStart - 1;
            activity.phoneEdit.setText(editable);
            activity.phoneEdit.setSelection(tempSelection);
        }
        if ("".equals(editable.toString())) {
            if ((int) (activity.phoneEdit.getTextSize()) != 15) {
                activity.phoneEdit.setTextSize(15);
            }
        } else {
            if ((int) (activity.phoneEdit.getTextSize()) != 17) {
                activity.phoneEdit.setTextSize(17);
            }
        }
    }


}
