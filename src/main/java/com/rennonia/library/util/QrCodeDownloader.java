package com.rennonia.library.util;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one url to dirPath + fileName, joined without a separator, unless the file is already
 * there.
 */
final class QrCodeDownloader implements Runnable {
    final String url;
    final String dirPath;
    final String fileName;

    /**
     * Arguments come as (dirPath, fileName, url), a different order from the fields.
     */
    QrCodeDownloader(String dirPath, String fileName, String url) {
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File tempFile = new File(dirPath + fileName);
            //二维码已存在则不再下载
            if (tempFile.length() > 1 && tempFile.exists()) {
                Log.e("ShareUtils", "qrCode already exist");
                return;
            }

            Log.e("ShareUtils", "imgUrl:" + url);
            URL requestUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setConnectTimeout(6 * 1000);
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                ShareUtils.copyStream(inputStream, tempFile);
            } else {
                // A non-200 status is thrown and caught below, and copyStream is never called.
                throw new RuntimeException("请求url失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
