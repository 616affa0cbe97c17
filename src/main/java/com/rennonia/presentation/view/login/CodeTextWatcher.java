/*
 * TextWatcher for the activity's passwordEdit field. It sets the font size to 15 while the field
 * is empty and to 17 otherwise, and it limits the entry through the length check in
 * afterTextChanged.
 */
package com.rennonia.presentation.view.login;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {
    final LoginIndexActivity activity;
    /**
     * 记录未编辑之前的内容
     */
    private CharSequence beforeContent;
    /**
     * 记录光标的位置
     */

    private int selectStart, selectEnd;

    CodeTextWatcher(LoginIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Keeps the reference Android passes in, so afterTextChanged can check the length of the
        // text as of this edit.
        beforeContent = charSequence;

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if ("".equals(editable.toString())) {
            // getTextSize is cast to int before the comparison, so setTextSize runs only when the
            // rounded size differs from the target.
            if ((int) (activity.passwordEdit.getTextSize()) != 15) {
                activity.passwordEdit.setTextSize(15);
            }
        } else {
            if ((int) (activity.passwordEdit.getTextSize()) != 17) {
                activity.passwordEdit.setTextSize(17);
            }
        }

        selectStart = activity.passwordEdit.getSelectionStart();
        selectEnd = activity.passwordEdit.getSelectionEnd();
        // If the content is longer than 4 characters, the character before the cursor is deleted
        // and the cursor put where that character was.
        if (beforeContent.length() > 4) {
            editable.delete(selectStart - 1, selectEnd);
            int tempSelection = selectStart - 1;
            // setText on the same field notifies this watcher again, so the length check also runs
            // on the shortened text.
            activity.passwordEdit.setText(editable);
            activity.passwordEdit.setSelection(tempSelection);
        }
    }


}
