/*
 * Receives the server reply for a photo task submission. A success status shows a reward dialog,
 * and the screen closes when that dialog is dismissed; a failure status shows the server message
 * in the loading dialog. Any reply turns the shared ClickBean flag back on first, as does a
 * network error.
 */
package com.rennonia.presentation.view.detail.photo;

import okhttp3.Request;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.FileUtils;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.toast.LoadingDialog;
import com.rennonia.presentation.model.StatusCallback;
import com.rennonia.presentation.model.localevent.ClickBean;

import java.io.File;

class UploadCallback extends NetCallback {
    final UploadPhotoActivity activity;

    UploadCallback(UploadPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be the raw JSON string; any other type makes the cast throw
        // ClassCastException.
        handleUploadResult((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        ClickBean.getInstance().setCanClick(true);
        LoadingDialog.getInstance().show(activity, 3, "提交失败", "", 0);
    }

    /**
     * 处理提交后的返回
     *
     * @param result
     */
    public void handleUploadResult(String result) {
        ClickBean.getInstance().setCanClick(true);
        Log.e("UploadPhotoActivity", "upload:" + result);
        StatusCallback statusCallback = new Gson().fromJson(result, StatusCallback.class);
        if (statusCallback.getStatus().getCode().equals("0")) {//提交成功
            LoadingDialog.getInstance().dismiss();//取消loading
            String time = "";
            // The hour count picks the wait text. Zero or less gives none, 1 to 72 names the hours
            // (24 gives 奖励将在24小时内审核发放), and more than 72 uses the three-day text.
            if (activity.adInfo.getHours() <= 0) {
                time = "";
            } else if (activity.adInfo.getHours() <= 72) {
                time = "奖励将在" + activity.adInfo.getHours() + "小时内审核发放";
            } else {
                time = "奖励将在三天后审核发放";
            }
            // The upcache directory on external storage is deleted only when it lists at least one
            // entry; list() returns null when the path is not a readable directory.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/rennonia/upcache/");
            if (file.list() != null && file.list().length > 0) {
                Log.e("UploadActivity", "file not null");
                FileUtils.deleteFile(file);
            }
            DialogUtil.showRewardDialog(this.activity,"提交成功",activity.adInfo.getStepMoney(),time,new UploadDismissListener(this));
        } else {//提交失败
            LoadingDialog.getInstance().show(activity, 3, "提交失败", statusCallback.getStatus().getCninfo() + "", 0);
        }
    }
}
