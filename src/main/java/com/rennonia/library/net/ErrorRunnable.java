/*
 * Posted by DispatchCallback to the main-thread handler, it passes the failed call's request and
 * the error to NetCallback.onError.
 */
package com.rennonia.library.net;

import com.rennonia.library.net.callback.NetCallback;

import okhttp3.Call;

class ErrorRunnable implements Runnable {
    final NetCallback callback;
    final Call call;
    final Exception error;

    ErrorRunnable(NetCallback callback, Call call, Exception error) {
        this.callback = callback;
        this.call = call;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onError(call.request(), error);
    }
}
