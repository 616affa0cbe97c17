package com.rennonia.library.net.request;

import a.al;
import a.as;
import a.au;

import com.rennonia.library.net.utils.Preconditions;

import java.io.File;
import java.util.Map;

/**
 * Sends one file as the whole body.
 */
public class FileRequest extends HttpRequest {

    private al mediaType;
    private File file;
    private static al default_mediaType = al.a("application/octet-stream");


    public FileRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, File file, al mediaType) {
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
    protected au createRequestBody() {
        return au.a(mediaType, file);
    }

    @Override
    protected as buildRequest(as.a_2 builder, au requestBody) {
        return builder.a(requestBody).d();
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
