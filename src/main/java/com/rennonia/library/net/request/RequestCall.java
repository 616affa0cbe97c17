package com.rennonia.library.net.request;

import a.an;
import a.as;
import a.ay;
import a.k;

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
    private k okCall;
    private an client;
    private as call;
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

    public k execute(NetCallback callback) {
        call = createRequest(callback);
        // If any timeout is positive, the unset ones become 10000 ms. For example,
        // readTimeout(30000) alone gives connect 10000, read 30000, write 10000. The values are
        // written back, so later calls keep them.
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            connectTimeout = connectTimeout > 0 ? connectTimeout : 10000;
            readTimeout = readTimeout > 0 ? readTimeout : 10000;
            writeTimeout = writeTimeout > 0 ? writeTimeout : 10000;

            // Each value is passed with TimeUnit.MILLISECONDS.
            client = HttpManager.getInstance().getOkHttpClient().y().b(connectTimeout, TimeUnit.MILLISECONDS)
                    .c(readTimeout, TimeUnit.MILLISECONDS)
                    .a(writeTimeout, TimeUnit.MILLISECONDS)
                    .c();

            okCall = client.a(call);
        } else {
            // With no positive timeout, the shared client is used as is.
            okCall = HttpManager.getInstance().getOkHttpClient().a(call);
        }

        return okCall;
    }

    private as createRequest(NetCallback callback) {
        return request.execute(callback);
    }

    public void enqueue(NetCallback callback) {
        // execute() runs first, so call is set before onBefore sees it.
        execute(callback);

        if (callback != null)
            callback.onBefore(call);

        HttpManager.getInstance().enqueue(this, callback);
    }

    public k getCall() {
        return okCall;
    }

    public as getRequest() {
        return call;
    }

    public HttpRequest getHttpRequest() {
        return request;
    }

    public ay getResponse() throws IOException {
        // The callback is null, so a multipart body is not wrapped for progress.
        execute(null);
        return okCall.b();
    }

    public void cancel() {
        // Before any execute() there is no call, and cancel does nothing.
        if (okCall != null) {
            okCall.c();
        }
    }
}
