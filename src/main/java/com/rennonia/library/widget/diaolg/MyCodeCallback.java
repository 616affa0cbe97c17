/*
 * Receives the result of the QR code download for the code dialog. On success the bitmap goes
 * straight onto the image view; on failure only a server-error toast shows and the view keeps what
 * it had.
 */
package com.rennonia.library.widget.diaolg;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.rennonia.library.net.callback.BitmapCallback;
import com.rennonia.library.widget.toast.SimpleToast;

import okhttp3.Request;

/**
 * Puts the downloaded QR code into the dialog's image view.
 */
class MyCodeCallback extends BitmapCallback {
    MyCodeCallback(final ImageView codeView, final Context context) {
        this.codeView = codeView;
        this.context = context;
    }

    private final ImageView codeView;
    private final Context context;

    @Override
    public void onResponse(Object response) {
        // Nothing here clears the bitmap later; MyCodeDismissListener drops it when the dialog
        // closes.
        codeView.setImageBitmap((Bitmap) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        SimpleToast.getInstance().show(context, "服务器异常！请稍后再试");
    }
}
