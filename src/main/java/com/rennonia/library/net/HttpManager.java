package com.rennonia.library.net;

import android.os.Handler;
import android.os.Looper;

import com.rennonia.library.net.builder.RequestBuilder;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.net.request.RequestCall;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry point of the net layer: get() and post() start a request, and the single instance holds
 * the shared client and the main-thread handler that every callback runs on.
 */
public class HttpManager {

    private static HttpManager instance;

    private OkHttpClient okHttpClient;
    private Handler handler;

    private HttpManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Runs the call in the background; its answer, parsed by the callback, comes back on the
     * main thread. A null callback sends the request and drops the answer.
     */
    public void enqueue(RequestCall requestCall, NetCallback callback) {
        requestCall.getCall().enqueue(new DispatchCallback(this, callback));
    }
}
