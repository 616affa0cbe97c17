package com.rennonia.library.net.callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Answer of one request, called on the main thread. parseNetworkResponse runs on the network
 * thread and gives the body as a String here; subclasses for files and images give a File or a
 * Bitmap. A String result also reaches onResponse(String).
 */
public abstract class NetCallback {

    public void onBefore(Request request) {
    }

    public void inProgress(float progress) {
    }

    public abstract void onError(Request request, Exception e);

    public void onResponse(Object response) {
        if (response instanceof String) {
            onResponse((String) response);
        }
    }

    public void onResponse(String response) {
    }

    public Object parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
