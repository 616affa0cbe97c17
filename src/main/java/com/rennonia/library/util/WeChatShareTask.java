package com.rennonia.library.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * 分享网页到微信
 * Sends WeChatShareUtils.pendingReq, as it stands when the task runs, through WeChat's own share
 * screens: the chat picker for scene 0 (TYPE_WECHAT_SESSION), moments otherwise. The text is the
 * title, the description and the link, one per line. The two values passed with the request are
 * kept with the task; the share screens need neither.
 */
class WeChatShareTask implements Runnable {
    final String smsContent;
    final String smsTitle;
    final Activity activity;

    WeChatShareTask(String smsContent, String smsTitle, Activity activity) {
        this.smsContent = smsContent;
        this.smsTitle = smsTitle;
        this.activity = activity;
    }

    @Override
    public void run() {
        SendMessageToWX.Req req = WeChatShareUtils.pendingReq;
        if (req == null || req.message == null || activity.isFinishing()) {
            return;
        }
        WXMediaMessage msg = req.message;
        StringBuilder text = new StringBuilder();
        appendLine(text, msg.title);
        appendLine(text, msg.description);
        if (msg.mediaObject instanceof WXWebpageObject) {
            appendLine(text, ((WXWebpageObject) msg.mediaObject).webpageUrl);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (req.scene == ShareUtils.TYPE_WECHAT_SESSION) {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        } else {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
            intent.putExtra("Kdescription", text.toString());
        }
        // Without WeChat there is no screen to open.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    private static void appendLine(StringBuilder sb, String line) {
        if (line == null || "".equals(line)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('\n');
        }
        sb.append(line);
    }
}
