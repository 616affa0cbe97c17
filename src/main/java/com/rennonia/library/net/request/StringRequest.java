package com.rennonia.library.net.request;

import a.al;
import a.as;
import a.au;

import com.rennonia.library.net.utils.Preconditions;

import java.util.Map;

/**
 * Sends a string as the whole body.
 */
public class StringRequest extends HttpRequest {

    private al mediaType;
    private String content;
    private static al default_mediaType = al.a("text/plain;charset=utf-8");

    public StringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, al mediaType) {
        super(url, tag, params, headers);
        this.content = content;
        this.mediaType = mediaType;

        // Runs after the super constructor's url check. A null content throws
        // IllegalArgumentException.
        if (this.content == null) {
            Preconditions.throwIllegalArgument("the content can not be null !");
        }

        // A null media type falls back to text/plain with UTF-8.
        if (this.mediaType == null) {
            this.mediaType = default_mediaType;
        }
    }

    @Override
    protected au createRequestBody() {
        return au.a(mediaType, content);
    }

    @Override
    protected as buildRequest(as.a_2 builder, au requestBody) {
        return builder.a(requestBody).d();
    }

    @Override
    public String toString() {
        return super.toString() +
                ", requestBody{" +
                "content=" + content +
                "} ";
    }
}
