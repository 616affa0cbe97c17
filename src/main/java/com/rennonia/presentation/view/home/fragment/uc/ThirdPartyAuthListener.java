/*
 * Second step of linking a WEIXIN or QQ account on MySourceActivity. It receives the platform
 * profile and copies its fields into the DTO held on the activity, which AuthInfoListener creates
 * on authorization. It then posts a third-party login tied to the current user's id. The reply
 * goes to AddWeixinSourceCallback or AddQqSourceCallback, which reach the activity back through
 * this listener. The DTO must already exist, so authorization has to complete for the same
 * platform first.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennonia.library.util.ApiRequests;

import java.util.Map;

//第三方授权回调
class ThirdPartyAuthListener implements UMAuthListener {
    final MySourceActivity activity;

    ThirdPartyAuthListener(MySourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // A null data map throws NullPointerException at size.
        Log.e("LoginActivity", "data size:" + data.size());
        if (platform == SHARE_MEDIA.WEIXIN) {
            activity.weixinUserInfo.setSex(data.get("sex"));
            activity.weixinUserInfo.setNickname(data.get("nickname"));
            activity.weixinUserInfo.setUnionid(data.get("unionid"));
            activity.weixinUserInfo.setHeadimgurl(data.get("headimgurl"));
            activity.weixinUserInfo.setProvince(data.get("province"));
            activity.weixinUserInfo.setCity(data.get("city"));
            // The access token from the profile map replaces the one stored at authorization, and
            // becomes null if the map lacks that key.
            activity.weixinUserInfo.setAccess_token(data.get("access_token"));

            // Type 1 marks WEIXIN here, the same value AddWeixinSourceCallback passes on success;
            // the user id is turned into a string by appending "".
            ApiRequests.postThirdPartyLogin(activity, activity.currentUser.getId() + "", 1, activity.weixinUserInfo.getOpenid(),
                    activity.weixinUserInfo.getUnionid(), activity.weixinUserInfo.getSex(), activity.weixinUserInfo.getNickname(),
                    activity.weixinUserInfo.getProvince(), activity.weixinUserInfo.getCity(), activity.weixinUserInfo.getHeadimgurl(),
                    new AddWeixinSourceCallback(this));
        } else if (platform == SHARE_MEDIA.QQ) {
            activity.qqUserInfo.setGender(data.get("gender"));
            activity.qqUserInfo.setScreen_name(data.get("screen_name"));
            activity.qqUserInfo.setProfile_image_url(data.get("profile_image_url"));
            activity.qqUserInfo.setCity(data.get("city"));
            activity.qqUserInfo.setProvince(data.get("province"));
            activity.qqUserInfo.setAccess_token(data.get("access_token"));

            // QQ uses type 0, matching AddQqSourceCallback, and sends the openid again in the
            // position where WEIXIN sends its unionid.
            ApiRequests.postThirdPartyLogin(activity, activity.currentUser.getId() + "", 0, activity.qqUserInfo.getOpenid(),
                    activity.qqUserInfo.getOpenid(), activity.qqUserInfo.getGender(), activity.qqUserInfo.getScreen_name(),
                    activity.qqUserInfo.getProvince(), activity.qqUserInfo.getCity(), activity.qqUserInfo.getProfile_image_url(),
                    new AddQqSourceCallback(this));
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Log.e("MySourceActivity", "error:" + platform.toString());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
    }
}
