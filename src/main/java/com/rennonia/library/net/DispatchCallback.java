/*
 * Bridges OkHttp's background callback to a NetCallback: HttpManager.enqueue creates one per call,
 * and each outcome is wrapped in an ErrorRunnable or ResponseRunnable and posted to the manager's
 * main-thread handler.
 */
package com.rennonia.library.net;

import com.rennonia.library.net.callback.NetCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp's callback for one call: parses the answer on the network thread and hands the result
 * or the error to the NetCallback on the main thread.
 */
class DispatchCallback implements Callback {
    final HttpManager manager;
    final NetCallback callback;

    DispatchCallback(HttpManager manager, NetCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (callback != null) {
            manager.getHandler().post(new ErrorRunnable(callback, call, e));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (callback == null) {
                return;
            }
            // A non-2xx status, such as 404, becomes an IOException carrying the code, and the
            // body is not parsed.
            if (!response.isSuccessful()) {
                manager.getHandler().post(new ErrorRunnable(callback, call,
                        new IOException("request failed with code " + response.code())));
                return;
            }
            Object result = callback.parseNetworkResponse(response);
            manager.getHandler().post(new ResponseRunnable(callback, result));
        } catch (Exception e) {
            manager.getHandler().post(new ErrorRunnable(callback, call, e));
        } finally {
            // Runs on every path, including the null-callback return, so the response is always
            // closed.
            response.close();
        }
    }
}
