package com.rennonia.library.net.request;

import a.as;
import a.au;

import java.util.Map;

public class GetRequest extends HttpRequest {

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        super(url, tag, params, headers);
    }

    @Override
    protected au createRequestBody() {
        // No body here: the wrapper and buildRequest both receive null.
        return null;
    }

    @Override
    protected as buildRequest(as.a_2 builder, au requestBody) {
        return builder.a().d();
    }
}
