// Stand-in for the Umeng share SDK's platform enum (com.umeng.socialize.bean): the share and
// sign-in platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, QZONE, SINA, SMS
}
