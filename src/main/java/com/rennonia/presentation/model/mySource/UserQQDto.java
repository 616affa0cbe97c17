/*
 * Mutable holder filled one field at a time through setters as the authorisation returns values.
 * Every field starts null, and each setter stores its argument as given with no check, so a null
 * or empty value passes on unchanged.
 */
package com.rennonia.presentation.model.mySource;

/**
 * QQ account data collected during QQ authorisation, sent to the server as a new source.
 */
public class UserQQDto {

    private String openid;
    private String access_token;
    private String screen_name;
    private String gender;
    private String province;
    private String city;
    private String profile_image_url;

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

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }
}
