package com.rennonia.library.net.request;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.rennonia.library.net.HttpManager;
import com.rennonia.library.net.callback.NetCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Turns an HttpRequest into a call. A separate client with its own timeouts is built only when
 * some timeout was set.
 */
public class RequestCall {

    private HttpRequest request;
    private Call okCall;
    private OkHttpClient client;
    private Request call;
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;

    public RequestCall(HttpRequest request) {
        this.request = request;
    }

    public RequestCall connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RequestCall readTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public RequestCall writeTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    /**
     * Sends the request; the callback's answer comes on the main thread.
     */
    public Call execute(NetCallback callback) {
        enqueue(callback);
        return okCall;
    }

    private Call buildCall(NetCallback callback) {
        call = createRequest(callback);
        // If any timeout is positive, the unset ones become 10000 ms. For example,
        // readTimeout(30000) alone gives connect 10000, read 30000, write 10000. The values are
        // written back, so later calls keep them.
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            connectTimeout = connectTimeout > 0 ? connectTimeout : 10000;
            readTimeout = readTimeout > 0 ? readTimeout : 10000;
            writeTimeout = writeTimeout > 0 ? writeTimeout : 10000;

            // Each value is passed with TimeUnit.MILLISECONDS.
            client = HttpManager.getInstance().getOkHttpClient().newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .build();

            okCall = client.newCall(call);
        } else {
            // With no positive timeout, the shared client is used as is.
            okCall = HttpManager.getInstance().getOkHttpClient().newCall(call);
        }

        return okCall;
    }

    private Request createRequest(NetCallback callback) {
        return request.execute(callback);
    }

    public void enqueue(NetCallback callback) {
        // buildCall() runs first, so call is set before onBefore sees it.
        buildCall(callback);

        if (callback != null)
            callback.onBefore(call);

        HttpManager.getInstance().enqueue(this, callback);
    }

    public Call getCall() {
        return okCall;
    }

    public Request getRequest() {
        return call;
    }

    public HttpRequest getHttpRequest() {
        return request;
    }

    public Response getResponse() throws IOException {
        // The callback is null, so a multipart body is not wrapped for progress.
        buildCall(null);
        return okCall.execute();
    }

    public void cancel() {
        // Before any execute() there is no call, and cancel does nothing.
        if (okCall != null) {
            okCall.cancel();
        }
    }
}
