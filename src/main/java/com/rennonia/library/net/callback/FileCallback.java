/*
 * DispatchCallback calls parseNetworkResponse on the network thread; it streams the body to a
 * file, posting a ProgressPost per chunk through HttpManager's main-thread handler, and the
 * returned File then reaches onResponse.
 */
package com.rennonia.library.net.callback;

import com.rennonia.library.net.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the body as destFileDir/destFileName, reporting progress from 0 to 1 on the main thread,
 * and hands the saved File to onResponse(Object).
 */
public abstract class FileCallback extends NetCallback {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file of that name is overwritten.
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[2048];
        InputStream is = response.body().byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported; with a length of 4096 and 2048-byte reads it reports 0.5 then 1.0.
                if (total > 0) {
                    HttpManager.getInstance().getHandler().post(new ProgressPost(this, sum * 1.0f / total));
                }
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
        return file;
    }
}
