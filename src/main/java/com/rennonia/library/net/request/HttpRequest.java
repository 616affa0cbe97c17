package com.rennonia.library.net.request;

import a.ag;
import a.as;
import a.au;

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
    protected as.a_2 builder = new as.a_2();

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

    protected abstract au createRequestBody();

    protected au wrapRequestBody(au requestBody, NetCallback callback) {
        return requestBody;
    }

    protected abstract as buildRequest(as.a_2 builder, au requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public as execute(NetCallback callback) {
        // Order: the body is created and wrapped before url, tag and headers go on the builder,
        // and buildRequest runs last.
        au requestBody = createRequestBody();
        requestBody = wrapRequestBody(requestBody, callback);
        applyUrlAndTag();
        return buildRequest(builder, requestBody);
    }

    private void applyUrlAndTag() {
        builder.a(url).a(tag);
        addHeaders();
    }

    protected void addHeaders() {
        // Null or empty headers leave the builder untouched.
        if (headers == null || headers.isEmpty()) return;
        ag.a_2 builder = new ag.a_2();
        for (String key : headers.keySet()) {
            builder.a(key, headers.get(key));
        }

        this.builder.a(builder.a());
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
