package com.rennonia.library.util;

import android.util.Log;

import com.rennonia.presentation.model.localevent.ShareImgHelpEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads each url in order to dirPath + fileName + index + ".jpg". dirPath is joined without a
 * separator, so "/x/" and "share" give "/x/share0.jpg" for the first image.
 */
final class ShareImgDownloader implements Runnable {
    final String fileName;
    final List urls;
    final String dirPath;

    ShareImgDownloader(List urls, String dirPath, String fileName) {
        this.urls = urls;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        for (int i = 0; i < urls.size(); i++) {
            // urls is a raw List, and each element is cast to String.
            String imgUrl = (String) urls.get(i);
            // Each url has its own try, so one failure is printed and the loop moves on.
            try {
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File tempFile = new File(dirPath + fileName + i + ".jpg");
                //图片已存在则不再下载
                if (tempFile.length() > 10 && tempFile.exists()) {
                    // The ok event depends on the last index only: it is sent when the last image
                    // exists or downloads, whatever happened to the earlier ones.
                    if (i == urls.size() - 1) {
                        de.greenrobot.event.EventBus.getDefault().post(ShareImgHelpEntity.set(fileName, "task_detail_ok"));
                    }
                    continue;
                }

                Log.e("ShareUtils", "imgUrl:" + imgUrl);

                URL url = new URL(imgUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // A connect timeout of 6000 ms.
                conn.setConnectTimeout(6 * 1000);
                if (conn.getResponseCode() == 200) {
                    InputStream inputStream = conn.getInputStream();
                    File partFile = new File(tempFile.getPath() + ".part");
                    try {
                        FileOutputStream outStream = new FileOutputStream(partFile);
                        try {
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = inputStream.read(buffer)) != -1) {
                                outStream.write(buffer, 0, len);
                            }
                        } finally {
                            outStream.close();
                        }
                    } finally {
                        inputStream.close();
                    }
                    if (!partFile.renameTo(tempFile)) {
                        throw new RuntimeException("rename failed");
                    }

                    // Positions are 1-based, so the second image sends "task_detail_pos2".
                    de.greenrobot.event.EventBus.getDefault().post(ShareImgHelpEntity.set(fileName, "task_detail_pos" + (i + 1)));
                    if (i == urls.size() - 1) {
                        de.greenrobot.event.EventBus.getDefault().post(ShareImgHelpEntity.set(fileName, "task_detail_ok"));
                    }

                } else {
                    // Any status other than 200 is thrown and caught below, so that url sends no
                    // event.
                    throw new RuntimeException("请求url失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
