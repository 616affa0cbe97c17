/*
 * Listens for editor actions on a text field and passes only IME_ACTION_NEXT to
 * AccountUtil.handleNextAction, along with the stored activity and field.
 */
package com.rennonia.library.util.account;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 键盘"Enter"事件
 */
final class SearchEnterListener implements TextView.OnEditorActionListener {
    final Activity activity;
    final EditText editText;

    SearchEnterListener(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                AccountUtil.handleNextAction(activity, editText);
                break;
            default:
                break;
        }
        // Returning false leaves the action unconsumed, so the system's default handling for it
        // still runs.
        return false;
    }
}
