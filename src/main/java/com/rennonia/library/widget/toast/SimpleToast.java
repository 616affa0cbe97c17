/*
 * Singleton around a standard short Toast: null or empty messages and a null context are ignored,
 * and the previous toast is cancelled before a new one is made, so repeated calls replace the
 * message instead of waiting behind it.
 */
package com.rennonia.library.widget.toast;

import android.content.Context;
import android.widget.Toast;

public class SimpleToast {
    private Toast toast;
    private static SimpleToast instance;

    public static SimpleToast getInstance() {
        if (instance == null) {
            synchronized (String.class) {
                instance = new SimpleToast();
            }
        }
        return instance;
    }

    private SimpleToast() {
    }

    public void show(Context context, String msg) {
        if (msg == null || "".equals(msg)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
