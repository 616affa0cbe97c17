/*
 * Carries one advertisement's id, two type strings, a link and a vip flag as plain mutable bean
 * fields, with no checks on any value.
 */
package com.rennonia.presentation.model.home.ads;

/**
 * 广告具体信息
 */
public class AdItem {
    private String adid;
    private String appType;
    private String appYtype;
    private String url;
    /**
     * A primitive int, so an item whose vip was never set reads 0; the type fields stay strings
     * here, unlike the int types of the home list entity.
     */
    private int vip;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppYtype() {
        return appYtype;
    }

    public void setAppYtype(String appYtype) {
        this.appYtype = appYtype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
