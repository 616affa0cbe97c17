/*
 * Describes one row of a home list: a task or ad with its title, money amounts, counts, timing,
 * button and reminder state, and app details for display. Every field is a mutable bean property
 * with a matching getter and setter and no checks, so any caller may change any value at any time.
 * Boxed Integer fields are null when never set, while the int fields fall back to 0 and the String
 * fields to null.
 */
package com.rennonia.presentation.model.home.list;

/**
 * 首页列表项实体类
 */
public class HomeListEntity {

    /**
     * Starts false, so only an explicit setEmpty(true) marks a row as a placeholder with no
     * content.
     */
    private boolean empty = false; //是否为空项
    /**
     * Kept as Integer rather than int, so getNewTask may return null and any caller that unboxes
     * it must check first.
     */
    private Integer newTask;

    /**
     * Also boxed; an unset count is null, not 0.
     */
    private Integer adNum;

    private String title;

    /**
     * Money amounts here and in vipMoney are held as text, so they are shown exactly as given and
     * any arithmetic needs parsing first.
     */
    private String adMoney;

    private int taskType;

    private String onlineDate;

    private int id;

    private String detail;

    /**
     * btnType, remindFlag, adLast and hours are ints, so each reads 0 until set.
     */
    private int btnType;

    private int remindFlag;

    private String adPercentF;

    private int adLast;

    /**
     * Both type codes are ints here, while the ad item holds the same-named values as strings, so
     * copying between them needs conversion.
     */
    private int appType;
    private int appYtype;

    private int hours;

    private String tagMsg; //提示信息
    private int vip;       //是否支持vip

    /**
     * Payment method and vip earnings, like the other strings, stay null until set.
     */
    private String payment; //支付方式
    private String vipMoney; //vip赚钱

    private String executeTime; //执行时间

    private String remark;

    /**
     * The review id is a string, unlike the int id of the row itself.
     */
    private String reviewid;

    private String appTitle; //app标题
    private String appIcon;  //app图标
    private String appDesc;  //app简介
    private String appTags;   //app标签信息

    public Integer getNewTask() {
        return newTask;
    }

    public void setNewTask(Integer newTask) {
        this.newTask = newTask;
    }

    /**
     * Returns the empty flag only; it does not inspect whether other fields hold data.
     */
    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public Integer getAdNum() {
        return adNum;
    }

    public void setAdNum(Integer adNum) {
        this.adNum = adNum;
    }

    public String getTagMsg() {
        return tagMsg;
    }

    public void setTagMsg(String tagMsg) {
        this.tagMsg = tagMsg;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReviewid() {
        return reviewid;
    }

    public void setReviewid(String reviewid) {
        this.reviewid = reviewid;
    }

    public int getBtnType() {
        return btnType;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdMoney() {
        return adMoney;
    }

    public void setAdMoney(String adMoney) {
        this.adMoney = adMoney;
    }

    public String getOnlineDate() {
        return onlineDate;
    }

    public void setOnlineDate(String onlineDate) {
        this.onlineDate = onlineDate;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getRemindFlag() {
        return remindFlag;
    }

    public void setRemindFlag(int remindFlag) {
        this.remindFlag = remindFlag;
    }

    public String getAdPercentF() {
        return adPercentF;
    }

    public void setAdPercentF(String adPercentF) {
        this.adPercentF = adPercentF;
    }

    public int getAdLast() {
        return adLast;
    }

    public void setAdLast(int adLast) {
        this.adLast = adLast;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getAppTags() {
        return appTags;
    }

    public void setAppTags(String appTags) {
        this.appTags = appTags;
    }

    public int getAppYtype() {
        return appYtype;
    }

    public void setAppYtype(int appYtype) {
        this.appYtype = appYtype;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
