/*
 * Switches the first input's text size according to its content: empty text uses R.dimen.x13 and
 * any other text uses R.dimen.x20, both in pixels. Only afterTextChanged acts.
 */
package com.rennonia.presentation.view.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;

import com.rennonia.R;

class TaskDetailFirstInputWatcher implements TextWatcher {
    final TaskDetailActivity activity;
    final EditText input;

    TaskDetailFirstInputWatcher(TaskDetailActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if ("".equals(s.toString())) {
            // The size is compared first, so setTextSize runs only when the size actually changes
            // and not after every keystroke. getTextSize and getDimension both return pixels,
            // which is why COMPLEX_UNIT_PX is used.
            if (input.getTextSize() != activity.getResources().getDimension(R.dimen.x13)) {
                input.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.x13));
            }
        } else {
            if (input.getTextSize() != activity.getResources().getDimension(R.dimen.x20)) {
                input.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.x20));
            }
        }
    }
}
