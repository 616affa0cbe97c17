package com.rennonia.library.net.request;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.rennonia.library.net.builder.form.FormFile;
import com.rennonia.library.net.callback.NetCallback;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Multipart when files are given, otherwise a form of params. Progress is reported only when a
 * callback is passed.
 */
public class MultipartRequest extends HttpRequest {

    private List<FormFile> files;

    public MultipartRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, List<FormFile> files) {
        super(url, tag, params, headers);
        this.files = files;
    }

    @Override
    protected RequestBody createRequestBody() {
        RequestBody requestBody;

        //判断是否有文件
        if (files != null && !files.isEmpty()) {
            // Non-empty files: params become parts first, then one part per file in list order.
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            //添加Multipart参数
            addMultipartFields(multipartBuilder);

            for (int i = 0; i < files.size(); i++) {
                FormFile formFile = files.get(i);
                //根据文件的后缀名，获得文件类型
                RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(formFile.fileName)), formFile.file);
                multipartBuilder.addFormDataPart(formFile.name, formFile.fileName, fileBody);
            }

            requestBody = multipartBuilder.build();

        } else {
            // Null or empty files: params go as a plain form with no file parts.
            FormBody.Builder formBodyBuilder = new FormBody.Builder();

            addFormFields(formBodyBuilder);

            requestBody = formBodyBuilder.build();
        }

        //构造请求体
        return requestBody;
    }

    @Override
    protected RequestBody wrapRequestBody(RequestBody requestBody, NetCallback callback) {
        // Either kind of body can be wrapped. Without a callback it goes out unwrapped and no
        // progress is posted.
        if (callback != null) {
            RequestBody requestBody1 = new ProgressRequestBody(requestBody, new UiProgressListener(this, callback));
            return requestBody1;
        } else {
            return requestBody;
        }
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        return builder.post(requestBody).build();
    }

    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        // getContentTypeFor returns null when the extension is not known.
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    private void addMultipartFields(MultipartBody.Builder multipartBuilder) {
        if (params == null || params.isEmpty()) {
            return;
        }

        for (String key : params.keySet()) {
            // The key is placed between the quotes exactly as given.
            Headers headers = Headers.of("Content-Disposition", "form-data; name=\"" + key + "\"");
            multipartBuilder.addPart(headers, RequestBody.create(null, params.get(key)));
        }
    }

    private void addFormFields(FormBody.Builder builder) {
        if (params == null || params.isEmpty()) {
            // With no params, a single field "1"="1" is still added, so the form never has zero
            // fields.
            builder.add("1", "1");
            return;
        }

        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        if (files != null) {
            for (FormFile fmfile : files) {
                sb.append(fmfile.toString()).append("  ");
            }
        }
        return sb.toString();
    }
}
