/*
 * Downloads an image from a URL into a share folder under external storage, and is run as a
 * Runnable. If a file with the given name already holds more than one byte, no request is made.
 * Otherwise the response body is passed to ShareUtils.copyStream together with the target file.
 * Any failure, including a non-200 reply, is caught and only printed.
 */
package com.rennonia.library.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class QrCodeDownloader2 implements Runnable {
    final String imageUrl;
    final String fileName;

    QrCodeDownloader2(String fileName, String imgUrl) {
        this.fileName = fileName;
        this.imageUrl = imgUrl;
    }

    @Override
    public void run() {
        try {
            // The directory is created first so the file built below has a parent folder to be
            // written into.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/share/");

            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/share/" + fileName);

            // A missing, empty or one-byte file counts as absent and is fetched again.
            if(file.length() > 1 && file.exists()){
                Log.e("ShareUtils", "qrCode already exist");
            }
            else{
                Log.e("ShareUtils", "imgUrl:"+ imageUrl);
                URL url = new URL(imageUrl);
                HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                // The connect timeout is 6000 ms; no read timeout is set.
                httpUrlConnection.setConnectTimeout(5000 + 1000);
                int responseCode = httpUrlConnection.getResponseCode();

                // The exception thrown here is caught at the end of run, so a non-200 status just
                // ends the download with a printed stack trace.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new RuntimeException("");
                }

                InputStream is = httpUrlConnection.getInputStream();
                ShareUtils.copyStream(is, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
