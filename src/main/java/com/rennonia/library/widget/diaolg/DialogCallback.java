/*
 * Single-method callback that receives a Dialog; WxBindCallback, one implementation, checks it for
 * null before use.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;

public interface DialogCallback {
    void onConfirm(Dialog dialog);
}
