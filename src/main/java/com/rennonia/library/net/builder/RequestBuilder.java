/*
 * Fluent builder returned by HttpManager.get and post: url, param and file record values, and
 * build turns them into a RequestCall, either a GetRequest with the params folded into the url or
 * a MultipartRequest.
 */
package com.rennonia.library.net.builder;

import android.net.Uri;

import com.rennonia.library.net.builder.form.FormFile;
import com.rennonia.library.net.request.GetRequest;
import com.rennonia.library.net.request.MultipartRequest;
import com.rennonia.library.net.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects url, params and files. A GET puts the params on the url's query; a POST sends them as a
 * form, or as multipart parts when files were added.
 */
public class RequestBuilder {

    private final boolean post;
    private String url;
    private Object tag;
    /**
     * Insertion order is kept, so query parameters appear in the order param was called; a
     * repeated key keeps its first position but takes the last value.
     */
    private Map<String, String> params = new LinkedHashMap<String, String>();
    private Map<String, String> headers = new LinkedHashMap<String, String>();
    private List<FormFile> files = new ArrayList<FormFile>();

    public RequestBuilder(boolean post) {
        this.post = post;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder param(String key, String value) {
        // A null value is sent as an empty string, so the key is still present.
        params.put(key, value == null ? "" : value);
        return this;
    }

    public RequestBuilder file(String name, String fileName, File file) {
        files.add(new FormFile(name, fileName, file));
        return this;
    }

    public RequestCall build() {
        if (!post) {
            return new GetRequest(withQuery(), tag, params, headers).build();
        }
        return new MultipartRequest(url, tag, params, headers, files).build();
    }

    private String withQuery() {
        // Without params the url is returned unchanged, and a null url stays null.
        if (url == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
