/*
 * First step of linking a WEIXIN or QQ account on MySourceActivity. Once authorization completes,
 * it asks the share API for the user's profile, which is delivered to the activity's
 * wxAuthListener. It also starts a fresh DTO for the platform, holding the openid and access token
 * from the auth result. Errors and cancellations reopen the shared click latch and show a toast.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.mySource.UserQQDto;
import com.rennonia.presentation.model.mySource.UserWeixinDto;

import java.util.Map;

class AuthInfoListener implements UMAuthListener {
    final MySourceActivity activity;

    AuthInfoListener(MySourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        activity.shareApi.getPlatformInfo(activity, platform, activity.wxAuthListener);
        // Any other platform still gets the profile request but stores nothing, and each
        // completion replaces the earlier DTO for its platform.
        if (platform == SHARE_MEDIA.WEIXIN) {
            activity.weixinUserInfo = new UserWeixinDto();
            activity.weixinUserInfo.setOpenid(data.get("openid"));
            activity.weixinUserInfo.setAccess_token(data.get("access_token"));
        } else if (platform == SHARE_MEDIA.QQ) {
            activity.qqUserInfo = new UserQQDto();
            activity.qqUserInfo.setAccess_token(data.get("access_token"));
            activity.qqUserInfo.setOpenid(data.get("openid"));
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Log.e("MySourceActivity", "授权失败");
        // Reopening the latch here lets the user tap again; a successful completion leaves it
        // closed.
        ClickBean.getInstance().setCanClick(true);
        SimpleToast.getInstance().show(activity.getApplicationContext(), "授权失败！");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ClickBean.getInstance().setCanClick(true);
        Log.e("MySourceActivity", "cancel...");
        SimpleToast.getInstance().show(activity.getApplicationContext(), "取消授权！");
    }
}
