/*
 * Runs the submission once the user confirms the dialog. It checks the network, then prepares each
 * selected photo and sends the photos with the form data through ApiRequests, or posts the form
 * alone when nothing is selected. Replies go to activity.uploadCallback, which turns the shared
 * ClickBean flag back on; each early exit here turns it on itself.
 */
package com.rennonia.presentation.view.detail.photo;

import android.app.Dialog;
import android.view.View;

import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ImageUtils;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.toast.LoadingDialog;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class SubmitConfirmListener implements View.OnClickListener {
    final UploadPhotoActivity activity;
    final Dialog dialog;
    /**
     * Holds the FormBean list handed to showSubmitDialog, which is null when the task has no
     * params; it is passed through as the form part of the request.
     */
    final List files;

    SubmitConfirmListener(UploadPhotoActivity activity, Dialog dialog, List files) {
        this.activity = activity;
        this.dialog = dialog;
        this.files = files;
    }

    @Override
    public void onClick(View v) {
        // The first confirm tap passes this check because showSubmitDialog turned the flag on;
        // later taps are ignored while the submission runs.
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            String networkType = AccountUtil.getNetworkState(activity);
            if (!"OFFLINE".equals(networkType)) {
                dialog.dismiss();
                LoadingDialog.getInstance().show(activity, 1, "正在提交", "", 0);
                if (activity.selectedFiles != null && activity.selectedFiles.size() != 0) {
                    List<File> list = new ArrayList<>();//存放待上传的图片（压缩后的或原图）
                    for (File file : activity.selectedFiles) {
                        // Limits are in bytes. Above 5,242,880 (5 MiB) the whole submission stops,
                        // above 102,400 (100 KiB) the image is compressed, and anything else is
                        // sent as is. For example, a 3 MB photo is compressed and an 80 KB one is
                        // sent untouched.
                        if(file.length()>1024 * 1024 * 5){//如果是大于5M的图片，直接禁止上传；
                            LoadingDialog.getInstance().show(activity, 2, "提交失败", "图片过大！", 0);
                            ClickBean.getInstance().setCanClick(true);
                            return;
                        }else if (file.length()>100 * 1024) {//大于100K的先压缩
                            try {
                                // compressImage returns the path of the compressed copy; any
                                // exception aborts the whole submission, not just this photo.
                                list.add(new File(ImageUtils.compressImage(file.getAbsolutePath())));
                            } catch (Exception e) {
                                e.printStackTrace();
                                LoadingDialog.getInstance().show(activity, 2, "提交失败", "手机内存不足", 0);
                                ClickBean.getInstance().setCanClick(true);
                                return;
                            }
                        }else {//不大于100K的直接使用原图
                            list.add(file);
                        }
                    }
                    ApiRequests.uploadFilesWithForm(activity, list, String.valueOf(UserManager.getInstance(activity).getUser().getId()), activity.adInfo.getTaskid(), files, activity.uploadCallback);
                } else {
                    ApiRequests.postTaskWithForm(activity, String.valueOf(UserManager.getInstance(activity).getUser().getId()), activity.adInfo.getTaskid(), files, activity.uploadCallback);
                }
            } else {
                ClickBean.getInstance().setCanClick(true);
                LoadingDialog.getInstance().show(activity, 1, "提交失败", "网络链接异常", 0);
            }
        }

    }
}
