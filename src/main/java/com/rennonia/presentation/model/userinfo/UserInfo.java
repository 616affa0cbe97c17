/*
 * Read-only snapshot of the user from the server; with no setters, each field holds what parsing
 * assigned or its Java default (0, false or null).
 */
package com.rennonia.presentation.model.userinfo;

/**
 * The user as the server sees it; the fields are copied into User.
 */
public class UserInfo {

    /**
     * A long, so ids past the int range fit without overflow.
     */
    private long id;
    private long systime;
    private int isbind;
    private float amount;
    private int totalPeople;
    /**
     * A plain string here, unlike the Status object that the reply wrappers carry.
     */
    private String status;
    /**
     * A reply without this key leaves it false, the same as an explicit false.
     */
    private boolean showInvite;
    private int enterQua;
    private int vip;
    private String mobile;
    private int fansWx;
    private String token;
    private String qrcodeUrl;

    public long getId() {
        return id;
    }

    public long getSystime() {
        return systime;
    }

    public int getIsbind() {
        return isbind;
    }

    public float getAmount() {
        return amount;
    }

    public int getTotalPeople() {
        return totalPeople;
    }

    public String getStatus() {
        return status;
    }

    public boolean isShowInvite() {
        return showInvite;
    }

    public int getEnterQua() {
        return enterQua;
    }

    public int getVip() {
        return vip;
    }

    public String getMobile() {
        return mobile;
    }

    public int getFansWx() {
        return fansWx;
    }

    public String getToken() {
        return token;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }
}
