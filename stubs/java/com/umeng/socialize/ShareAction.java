// Stand-in for the Umeng share SDK's share builder (com.umeng.socialize), which is not served. It
// hands the content to the platform's own app with a plain Android share intent (SMS: an
// "smsto:" intent) and ends in exactly one listener call, posted on the main thread: onResult
// once the app was opened, onError when there is no platform or the intent could not be started.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage image;
    private String title;
    private String text;
    private String targetUrl;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Throwable error = null;
        if (platform == null) {
            error = new IllegalStateException("no platform set");
        } else {
            try {
                activity.startActivity(buildIntent());
            } catch (RuntimeException e) {
                // No app takes the intent, or the file cannot be handed over.
                error = e;
            }
        }
        final SHARE_MEDIA target = platform;
        final Throwable failure = error;
        if (listener != null) {
            final UMShareListener l = listener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (failure == null) {
                        l.onResult(target);
                    } else {
                        l.onError(target, failure);
                    }
                }
            });
        }
    }

    private Intent buildIntent() {
        String body = (text == null ? "" : text) + (targetUrl == null ? "" : " " + targetUrl);
        String pkg = UMShareAPI.packageOf(platform);
        if (pkg == null) {
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sms.putExtra("sms_body", body);
            return sms;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(pkg);
        File file = image == null ? null : image.asFile();
        if (file != null && file.exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        } else {
            intent.setType("text/plain");
        }
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }
}
