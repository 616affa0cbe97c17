package com.rennonia.library.net.callback;

import android.graphics.BitmapFactory;

import okhttp3.Response;

/**
 * Decodes the body into a Bitmap, which reaches onResponse(Object).
 */
public abstract class BitmapCallback extends NetCallback {

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
