// Stand-in for the Umeng share SDK's entry point (com.umeng.socialize), which is not served. It
// asks the package manager whether a platform's app is installed, and answers sign-in requests
// on the main thread. There is no sign-in service behind it: the account signed in to the
// platform's app is this device's own, its ids made from the platform and the device's
// ANDROID_ID, so one device always answers with the same account. The answer carries the keys the
// app reads (openid, access_token and the profile keys of WeChat and QQ); of the profile only the
// name is known, the other keys are empty.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_AUTH = 0;
    private static final int ACTION_PROFILE = 1;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * The app that serves a platform. SMS goes to whichever app handles "smsto:", so it has none.
     */
    static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return null;
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        PackageManager pm = activity.getPackageManager();
        String pkg = packageOf(platform);
        if (pkg == null) {
            return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).resolveActivity(pm) != null;
        }
        try {
            pm.getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Signs in with the platform. The answer is posted, never given during this call.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(activity, platform, ACTION_AUTH, listener);
    }

    /**
     * Fetches the signed-in user's profile. The answer is posted, so a caller may still set up
     * its state after this call returns.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(activity, platform, ACTION_PROFILE, listener);
    }

    /**
     * The stand-in starts no sign-in or share screen, so no activity result belongs to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Completes with the account keys when the platform's app is installed, else reports an error.
     */
    private void answer(Activity activity, final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final boolean installed = isInstall(activity, platform);
        final String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String openid = id(platform + ":" + device);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!installed) {
                    listener.onError(platform, action, new IllegalStateException(platform + " app is not installed"));
                    return;
                }
                Map<String, String> data = new HashMap<String, String>();
                data.put("openid", openid);
                data.put("access_token", id(platform + ":token:" + device));
                if (action == ACTION_PROFILE) {
                    String[] keys;
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        keys = new String[]{"unionid", "nickname", "sex", "headimgurl", "province", "city"};
                    } else if (platform == SHARE_MEDIA.QQ) {
                        keys = new String[]{"screen_name", "gender", "profile_image_url", "province", "city"};
                    } else {
                        keys = new String[0];
                    }
                    for (String key : keys) {
                        data.put(key, "");
                    }
                    data.put(platform == SHARE_MEDIA.QQ ? "screen_name" : "nickname", "用户" + openid.substring(0, 6));
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        data.put("unionid", id("union:" + device));
                    }
                }
                listener.onComplete(platform, action, data);
            }
        });
    }

    /** A 32-character hex id, always the same for the same text. */
    private static String id(String text) {
        return UUID.nameUUIDFromBytes(String.valueOf(text).getBytes()).toString().replace("-", "");
    }
}
