package com.rennonia.library.net.request;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.net.utils.Preconditions;

import java.util.Map;

/**
 * Template for one request. Subclasses supply the body and finish the builder; url, tag and
 * headers are applied here.
 */
public abstract class HttpRequest {

    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    /**
     * One builder per instance, reused by every execute().
     */
    protected Request.Builder builder = new Request.Builder();

    /**
     * Fields are assigned before the url check, which throws IllegalArgumentException on null.
     */
    protected HttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;

        if (url == null) {
            Preconditions.throwIllegalArgument("url can not be null.");
        }
    }

    protected abstract RequestBody createRequestBody();

    protected RequestBody wrapRequestBody(RequestBody requestBody, NetCallback callback) {
        return requestBody;
    }

    protected abstract Request buildRequest(Request.Builder builder, RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request execute(NetCallback callback) {
        // Order: the body is created and wrapped before url, tag and headers go on the builder,
        // and buildRequest runs last.
        RequestBody requestBody = createRequestBody();
        requestBody = wrapRequestBody(requestBody, callback);
        applyUrlAndTag();
        return buildRequest(builder, requestBody);
    }

    private void applyUrlAndTag() {
        builder.url(url).tag(tag);
        addHeaders();
    }

    protected void addHeaders() {
        // Null or empty headers leave the builder untouched.
        if (headers == null || headers.isEmpty()) return;
        Headers.Builder builder = new Headers.Builder();
        for (String key : headers.keySet()) {
            builder.add(key, headers.get(key));
        }

        this.builder.headers(builder.build());
    }

    @Override
    public String toString() {
        return "OkHttpRequest{" +
                "url='" + url + '\'' +
                ", tag=" + tag +
                ", params=" + params +
                ", headers=" + headers +
                '}';
    }
}
