/*
 * Shares a locally stored picture through the activity whose class name is
 * com.tencent.mm.ui.tools.ShareImgUI. The image name passed in is matched against three
 * user-specific names to choose one of three JPEG files in the share folder. That file is sent as
 * a file URI in an ACTION_SEND intent. Installed activities for the intent are searched, and the
 * first with that class name is started; if none matches, nothing happens.
 */
package com.rennonia.library.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.rennonia.presentation.usercache.UserManager;

import java.io.File;
import java.util.List;

/**
 *分享图片到微信
 */
class WeChatImageShare implements Runnable {
    final ShareUtils shareUtils;
    final Context context;
    final String imageName;

    WeChatImageShare(ShareUtils shareUtils, Context context, String shareImageName) {
        this.shareUtils = shareUtils;
        this.context = context;
        this.imageName = shareImageName;
    }

    @Override
    public void run() {
        // Names take the form n-userId.png: for user id 42 the second is 2-42.png, so an image
        // name of /x/2-42.png selects sdimg.jpg.
        String sixinhuyi = "1" + "-" + UserManager.getInstance(context).getUser().getId() + ".png";
        String saoyisao = "2" + "-" + UserManager.getInstance(context).getUser().getId() + ".png";
        String yaoqingma = "3" + "-" + UserManager.getInstance(context).getUser().getId() + ".png";
        // This local variable shadows the field, so the field is read only through this.imageName.
        String imageName = "";
        // The tests run in order and the first contained match wins; the third name and any
        // unmatched name both map to hbimg.jpg.
        if (this.imageName.contains(sixinhuyi)) {
            imageName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/share/" + "smimg.jpg";
        } else if (this.imageName.contains(saoyisao)) {
            imageName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/share/" + "sdimg.jpg";
        } else if (this.imageName.contains(yaoqingma)) {
            imageName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/share/" + "hbimg.jpg";
        } else {
            imageName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/share/" + "hbimg.jpg";
        }
        Uri imageUri = Uri.fromFile(new File(imageName));

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setType("image/*");

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 32);

        for (int i = 0; i < resolveInfos.size(); i++) {
            ResolveInfo resolveInfo = resolveInfos.get(i);
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if(TextUtils.equals(activityInfo.name, "com.tencent.mm.ui.tools.ShareImgUI")) {
                intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                context.startActivity(intent);
                break;
            }
        }
    }
}
