package com.rennonia.library.net.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.rennonia.library.net.utils.Preconditions;

import java.util.Map;

/**
 * Sends a string as the whole body.
 */
public class StringRequest extends HttpRequest {

    private MediaType mediaType;
    private String content;
    private static MediaType default_mediaType = MediaType.parse("text/plain;charset=utf-8");

    public StringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType) {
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
    protected RequestBody createRequestBody() {
        return RequestBody.create(mediaType, content);
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        return builder.post(requestBody).build();
    }

    @Override
    public String toString() {
        return super.toString() +
                ", requestBody{" +
                "content=" + content +
                "} ";
    }
}
