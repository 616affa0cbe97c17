/*
 * Sends plain text through the activity whose class name is com.tencent.mm.ui.tools.ShareImgUI,
 * using an ACTION_SEND intent. The text and link given to the constructor are stored. On run, the
 * installed handlers for the intent are searched and the first with that class name receives it;
 * with no match, nothing is started.
 */
package com.rennonia.library.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

/**
 *分享文本到微信
 */
class WeChatTextShare implements Runnable {
    WeChatTextShare(ShareUtils shareUtils, String shareText, String shareUrl, Context context) {
        this.shareUtils = shareUtils;
        this.text = shareText;
        this.extra = shareUrl;
        this.context = context;
    }

    final ShareUtils shareUtils;
    final String text;
    final String extra;
    final Context context;

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The two parts are joined with no separator, so "Join us" and "abc" give "Join usabc".
        intent.putExtra(Intent.EXTRA_TEXT, text + "" + extra);
        intent.setType("text/plain");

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
