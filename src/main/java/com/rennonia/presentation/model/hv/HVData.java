/*
 * Holds one hv task record: its status and request time, area limit and message text, plus the ad
 * and app details such as money, counts, offline date, icon, title, completion rate and link.
 * Fields are plain mutable properties with no checks. Boxed fields may be null when absent,
 * whereas the long and int fields default to 0.
 */
package com.rennonia.presentation.model.hv;

import java.math.BigDecimal;

/**
 * hv数据
 */
public class HVData {

    /**
     * Integer, so a missing status stays null and must be checked before unboxing.
     */
    private Integer status;       //状态
    /**
     * A primitive long, so it reads 0 until setRequestTime is called; callers cannot tell an unset
     * time from zero.
     */
    private long requestTime;     //执行请求的时间
    private int areaLimit;        //地区限制
    private String subMessage;    //前台显示的内容

    /**
     * lootCss and cstatus are boxed and carry no unit or range here; they are only stored and
     * returned.
     */
    private Integer lootCss;
    private Integer cstatus;

    private Integer adId;         //广告id
    private Integer appId;        //appId
    private String  sys;          //系统
    /**
     * BigDecimal keeps the amount exact in decimal, so adding or comparing money avoids float
     * rounding; compare with compareTo, since equals also compares scale.
     */
    private BigDecimal adMoney;   //广告金额
    private Integer adNum;        //广告数
    private Integer finishNum;    //完成数
    /**
     * A primitive long amid boxed fields, so an unset offline date reads 0 rather than null.
     */
    private long offlineDate;     //下线日期
    private String  icon;         //app的图片
    private String  title;        //app的标题
    /**
     * A boxed whole number, so a rate such as 75 holds no fraction and may be null.
     */
    private Integer adPercent;      //app的完成率
    private String  url;          //url
    /**
     * Boolean has three states: true, false, and null when never set, so unboxing it directly can
     * throw.
     */
    private Boolean hasFinished;    //是否已完成

    public Integer getLootCss() {
        return lootCss;
    }

    public void setLootCss(Integer lootCss) {
        this.lootCss = lootCss;
    }

    public Integer getCstatus() {
        return cstatus;
    }

    public void setCstatus(Integer cstatus) {
        this.cstatus = cstatus;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }

    public int getAreaLimit() {
        return areaLimit;
    }

    public void setAreaLimit(int areaLimit) {
        this.areaLimit = areaLimit;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public Integer getAdId() {
        return adId;
    }

    public void setAdId(Integer adId) {
        this.adId = adId;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public BigDecimal getAdMoney() {
        return adMoney;
    }

    public void setAdMoney(BigDecimal adMoney) {
        this.adMoney = adMoney;
    }

    public Integer getAdNum() {
        return adNum;
    }

    public void setAdNum(Integer adNum) {
        this.adNum = adNum;
    }

    public Integer getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(Integer finishNum) {
        this.finishNum = finishNum;
    }

    public long getOfflineDate() {
        return offlineDate;
    }

    public void setOfflineDate(long offlineDate) {
        this.offlineDate = offlineDate;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getAdPercent() {
        return adPercent;
    }

    public void setAdPercent(Integer adPercent) {
        this.adPercent = adPercent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getHasFinished() {
        return hasFinished;
    }

    public void setHasFinished(Boolean hasFinished) {
        this.hasFinished = hasFinished;
    }
}
