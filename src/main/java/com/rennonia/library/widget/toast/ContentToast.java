/*
 * Singleton that shows a short, centered custom toast with a title, an optional description and
 * one of three marker views, replacing any toast it showed before.
 */
package com.rennonia.library.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rennonia.R;

public class ContentToast {
    private Toast toast;
    private static ContentToast instance;

    public static ContentToast getInstance() {
        if (instance == null) {
            synchronized (String.class) {
                instance = new ContentToast();
            }
        }
        return instance;
    }


    private ContentToast() {
    }

    public void showStatusToast(Context context, int type, String text, String text2) {
        if ("".equals(text) || null == context) {
            return;
        }
        View view = View.inflate(context, R.layout.toast_content, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        // Type 0 reveals the ok view, 1 the fail view and 2 the del view; any other type returns
        // without showing anything.
        switch (type) {
            case 0:
                view.findViewById(R.id.ok).setVisibility(View.VISIBLE);
                break;
            case 1:
                view.findViewById(R.id.fail).setVisibility(View.VISIBLE);
                break;
            case 2:
                view.findViewById(R.id.del).setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
        tv.setText(text);
        // The description appears for any text2 other than ""; a null text2 is also not equal to
        // "" and is passed to setText as is.
        if (!"".equals(text2)) {
            desc.setVisibility(View.VISIBLE);
            desc.setText(text2);
        }
        // Cancelling the earlier toast lets the new one replace it at once.
        if (null != toast) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
