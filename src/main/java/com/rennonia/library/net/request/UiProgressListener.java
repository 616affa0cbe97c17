package com.rennonia.library.net.request;

import com.rennonia.library.net.HttpManager;
import com.rennonia.library.net.callback.NetCallback;

/**
 * Moves progress from the writing thread to HttpManager's handler. Each call posts a fresh
 * ProgressRunnable holding that call's values.
 */
class UiProgressListener implements ProgressRequestBody.ProgressListener {
    final MultipartRequest outer;
    final NetCallback callback;

    UiProgressListener(MultipartRequest outer, NetCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }


    @Override
    public void onProgress(long bytesWritten, long contentLength) {
        HttpManager.getInstance().getHandler().post(new ProgressRunnable(this, bytesWritten, contentLength));
    }
}
