/*
 * ORMLite-mapped row of the "user" table holding login data. id is the primary key, and islast = 1
 * marks the current user, which UserDao.getCurrentUser looks up. Serializable so the object can be
 * passed whole, and setters only change memory until a DAO call writes the row.
 */
package com.rennonia.presentation.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 登录用户数据
 */
@DatabaseTable(tableName = "user")
public class User implements Serializable {
    @DatabaseField
    private int fansWx;
    @DatabaseField
    private String mobile;
    public int getFansWx() {
        return fansWx;
    }

    public void setFansWx(int fansWx) {
        this.fansWx = fansWx;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @DatabaseField
    private int enterQua;
    public int getEnterQua() {
        return enterQua;
    }

    public void setEnterQua(int enterQua) {
        this.enterQua = enterQua;
    }

    @DatabaseField
    private boolean showInvite;

    public boolean isShowInvite() {
        return showInvite;
    }

    public void setShowInvite(boolean showInvite) {
        this.showInvite = showInvite;
    }

    /**
     * Kept as a String; UInfoCallback fills it with String.valueOf of the server's number.
     */
    @DatabaseField
    private String totalPeople;

    public String getTotalPeople() {
        return totalPeople;
    }

    public void setTotalPeople(String totalPeople) {
        this.totalPeople = totalPeople;
    }


    @DatabaseField
    private int vip;

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    @DatabaseField
    private String obscureId;

    public String getObscureId() {
        return obscureId;
    }

    public void setObscureId(String obscureId) {
        this.obscureId = obscureId;
    }

    @DatabaseField
    private boolean newflag;
    public void setNewflag(boolean newflag) {
        this.newflag = newflag;
    }

    public boolean isNewflag() {
        return newflag;
    }

    /**
     * Float, so money values are held with float precision.
     */
    @DatabaseField
    private float amount;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @DatabaseField
    private int isbind;

    public void setIsbind(int isbind) {
        this.isbind = isbind;
    }

    public int getIsbind() {
        return isbind;
    }

    // 用于表示此用户是上次登录的用户
    @DatabaseField
    private int islast;
    public int getIslast() {
        return islast;
    }
    /**
     * UserDao.saveAsCurrent sets 1 on the incoming user and 0 on the previous one;
     * UserManager.logout sets 0 before updating the row.
     */
    public void setIslast(int islast) {
        this.islast = islast;
    }

    /**
     * id = true makes this the primary key, so update and delete match rows by it, and saving a
     * second User with the same id targets the same row.
     */
    @DatabaseField(id = true)
    private long id;
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    @DatabaseField
    private String deviceId;
    public String getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @DatabaseField
    private String token;
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }

    @DatabaseField
    private String qrcodeUrl;  // 二维码url
    public String getQrcodeUrl() {
        return qrcodeUrl;
    }
    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    /**
     * Copied as-is from the server's user-info status.
     */
    @DatabaseField
    private String status;
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Server time in whatever units the server sends; UInfoCallback overwrites it on each
     * user-info response.
     */
    @DatabaseField
    private long systime;    // 系统时间
    public long getSystime() {
        return systime;
    }
    public void setSystime(long systime) {
        this.systime = systime;
    }

}
