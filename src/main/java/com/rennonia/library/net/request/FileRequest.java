package com.rennonia.library.net.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.rennonia.library.net.utils.Preconditions;

import java.io.File;
import java.util.Map;

/**
 * Sends one file as the whole body.
 */
public class FileRequest extends HttpRequest {

    private MediaType mediaType;
    private File file;
    private static MediaType default_mediaType = MediaType.parse("application/octet-stream");


    public FileRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, File file, MediaType mediaType) {
        super(url, tag, params, headers);
        this.file = file;
        this.mediaType = mediaType;

        // Runs after the super constructor, so a null url fails first.
        if (this.file == null) {
            Preconditions.throwIllegalArgument("the file can not be null !");
        }

        // A null media type falls back to application/octet-stream.
        if (this.mediaType == null) {
            this.mediaType = default_mediaType;
        }
    }

    @Override
    protected RequestBody createRequestBody() {
        return RequestBody.create(mediaType, file);
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        return builder.post(requestBody).build();
    }

    @Override
    public String toString() {
        // file is non-null here, as the constructor guarantees.
        return super.toString() +
                ", requestBody{" +
                "uploadfilePath=" + file.getAbsolutePath() +
                "} ";
    }
}
