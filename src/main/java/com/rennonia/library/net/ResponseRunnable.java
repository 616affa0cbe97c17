/*
 * Posted by DispatchCallback to the main-thread handler, it hands the parsed result to
 * NetCallback.onResponse(Object).
 */
package com.rennonia.library.net;

import com.rennonia.library.net.callback.NetCallback;

class ResponseRunnable implements Runnable {
    final NetCallback callback;
    final Object result;

    ResponseRunnable(NetCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResponse(result);
    }
}
