/*
 * Watches BindPhoneActivity's phone field. afterTextChanged uses the x13 dimension while the field
 * is empty and x15 once it has text, and sets the size in pixels only when the current size
 * differs. It then trims input past 11 characters, checked against the text kept by
 * beforeTextChanged.
 */
package com.rennonia.presentation.view.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;

import com.rennonia.R;

// 电话号码输入框
class BindPhoneWatcher implements TextWatcher {

    final BindPhoneActivity activity;
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;

    BindPhoneWatcher(BindPhoneActivity activity) {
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
            if (activity.etPhone.getTextSize() != (float) activity.getResources().getDimension(R.dimen.x13)) {
                activity.etPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) activity.getResources().getDimension(R.dimen.x13));
            }
        } else {
            if (activity.etPhone.getTextSize() != (float) activity.getResources().getDimension(R.dimen.x15)) {
                activity.etPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) activity.getResources().getDimension(R.dimen.x15));
            }
        }
        //判断超过11个字符删除
        selectionStart = activity.etPhone.getSelectionStart();
        selectionEnd = activity.etPhone.getSelectionEnd();
        // Over 11 characters, the character just before the cursor is removed and the cursor moves
        // back one. With the cursor at 12 after a twelfth digit, delete(11, 12) drops that digit
        // and the cursor goes to 11.
        if (lastText.length() > 11) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart - 1;
            activity.etPhone.setText(s);
            activity.etPhone.setSelection(tempSelection);
        }
    }
}
