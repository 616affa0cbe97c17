/*
 * Mutable holder filled one field at a time through setters as the authorisation returns values.
 * Every field starts null, and each setter stores its argument as given with no check, so a null
 * or empty value passes on unchanged; unionid is kept beside openid.
 */
package com.rennonia.presentation.model.mySource;

/**
 * WeChat account data collected during WeChat authorisation, sent to the server as a new
 * source.
 */
public class UserWeixinDto {

    private String openid;
    private String access_token;
    private String unionid;
    private String nickname;
    private String sex;
    private String province;
    private String city;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Unlike the other fields, access_token has a setter but no getter in this class, so nothing
     * here reads it back; it leaves the object only when its fields are read directly, as when the
     * whole object is serialized.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
