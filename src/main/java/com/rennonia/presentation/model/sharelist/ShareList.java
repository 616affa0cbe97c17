/*
 * Holds the values of one listed item, mostly Strings with a few ints and one boolean, each read
 * and written through a plain getter and setter with no checks. Because it implements
 * Serializable, a whole item can be written out or passed wherever Java serialization is used. Its
 * identity rests on id alone: equals compares only id and hashCode returns it. In a HashSet, or as
 * a HashMap key, two items with the same id therefore collapse into one entry even when their
 * other fields differ.
 */
package com.rennonia.presentation.model.sharelist;

import java.io.Serializable;

public class ShareList implements Serializable {

    private int id;
    private String title;
    private String pubdate;
    private String litpic;
    private String flag;

    private String income; //收益
    private String vipIncome;

    private String detailurl;//详情地址
    private String shareurl; //分享地址
    /**
     * senddate is an int while pubdate is a String, so the two values come in different forms, and
     * nothing here converts one to the other.
     */
    private int senddate;
    private String typedir;
    private int uid;
    private String tag;
    /**
     * tagFlag is false until setTagFlag is called; tag does not depend on it and may be null while
     * the flag is true.
     */
    private boolean tagFlag;
    private String desc;

    //专属分享文案
    private String sharecontent;
    private String shareBaseUrl;

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getShareBaseUrl() {
        return shareBaseUrl;
    }

    public void setShareBaseUrl(String shareBaseUrl) {
        this.shareBaseUrl = shareBaseUrl;
    }

    private String params;
    /**
     * jumpType, like id, uid and scores, is an int, so it reads 0 rather than null when never set.
     */
    private int jumpType;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    private String btn;

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setSenddate(int senddate) {
        this.senddate = senddate;
    }

    public void setTypedir(String typedir) {
        this.typedir = typedir;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagFlag(boolean tagFlag) {
        this.tagFlag = tagFlag;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLitpic() {
        return litpic;
    }

    public int getScores() {
        return scores;
    }

    public String getFlag() {
        return flag;
    }

    public String getIncome() {
        return income;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getSenddate() {
        return senddate;
    }

    public String getTypedir() {
        return typedir;
    }

    public int getUid() {
        return uid;
    }

    public String getTag() {
        return tag;
    }

    public boolean isTagFlag() {
        return tagFlag;
    }

    private int scores;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test returns false for null and for other types, while a subclass with a
        // matching id counts as equal. For example, items with id 7 and titles A and B are equal,
        // while items with ids 7 and 8 are not, whatever their titles.
        return obj instanceof ShareList && id == ((ShareList) obj).getId();
    }

    public String getVipIncome() {
        return vipIncome;
    }

    public void setVipIncome(String vipIncome) {
        this.vipIncome = vipIncome;
    }

    /**
     * Hashes the id alone, so items that are equal by id share a hash code.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
