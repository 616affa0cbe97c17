/*
 * Receives the result of a file download for the hint preview screen and reports it to the user.
 * Both success and error set the shared ClickBean flag back to true, so another tap can start a
 * new request. On success the file is announced to the media scanner and a toast names
 * activity.saveDir.
 */
package com.rennonia.presentation.view.detail.photo.activity;

import okhttp3.Request;

import android.content.Intent;
import android.net.Uri;

import com.rennonia.library.net.callback.FileCallback;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;

import java.io.File;

class ImageDownloadCallback extends FileCallback {
    final ImageHintPreviewActivity activity;

    ImageDownloadCallback(ImageHintPreviewActivity activity, String url, String destFileDir) {
        super(url, destFileDir);
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The base class must deliver the downloaded File here, or this cast fails.
        saveDownloadedFile((File) response);
    }

    @Override
    public void inProgress(float progress) {
    }

    @Override
    public void onError(Request request, Exception e) {
        ClickBean.getInstance().setCanClick(true);
        SimpleToast.getInstance().show(activity, "数据请求失败！");
    }


    public void saveDownloadedFile(final File file) {
        ClickBean.getInstance().setCanClick(true);
        Intent localIntent = new Intent(
                "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        // The scan broadcast lets the system media index pick up the new file.
        localIntent.setData(Uri.fromFile(file));
        activity.sendBroadcast(localIntent);
        SimpleToast.getInstance().show(activity, "图片已保存至" + activity.saveDir + " 文件夹");
    }
}
