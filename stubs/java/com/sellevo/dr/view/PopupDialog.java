// Stand-in for the dianru SDK's popup (com.sellevo.dr.view), which is not served: a title-less
// dialog that shows one given view.
package com.sellevo.dr.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class PopupDialog {
    private final Dialog dialog;

    public PopupDialog(Context context, View content) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
