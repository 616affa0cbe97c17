/*
 * Receives a downloaded bitmap and sets it as the background of the given layout; showGiftDialog
 * uses it for the gift dialog's content. From API 16 it calls setBackground, and below that the
 * older setBackgroundDrawable. Errors are ignored, so a failed download leaves the background
 * unset.
 */
package com.rennonia.presentation.view.home;

import okhttp3.Request;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.RelativeLayout;

import com.rennonia.library.net.callback.BitmapCallback;

class BitmapBackgroundCallback extends BitmapCallback {
    final MainActivity activity;
    final RelativeLayout layout;

    BitmapBackgroundCallback(final MainActivity activity, final RelativeLayout layout) {
        super();
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onResponse(Object response) {
        setBackgroundBitmap((Bitmap) response);
    }

    @Override
    public void onError(Request request, Exception e) {

    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= 16) {
            layout.setBackground(
                    new BitmapDrawable(null, bitmap));

        } else {
            layout.setBackgroundDrawable(
                    new BitmapDrawable(null, bitmap));
        }
    }
}
