/*
 * Read-only holder for one task's detail: every field is private and only getters are given, with
 * no setters or constructor arguments, so code that receives an AdInfo can read it but has no
 * method to change it. Values come in two styles: counts, flags and modes such as buttonType,
 * remindFlag, hours, paramS and async are ints, while money values, duration and piccnt are texts.
 */
package com.rennonia.presentation.model.adinfo;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one task as the task detail screens show it. Serializable because it is passed
 * as the "adinfo" extra to UploadPhotoActivity.
 * Money values are texts; times are server times in ms; paramS is the run time in seconds
 * and piccnt the number of pictures to upload.
 */
public class AdInfo implements Serializable {

    private String taskid;
    private String utid;
    private String name;
    private String pagename;
    private String brief;
    private String stepMoney;
    private String stepMoneyVip;
    private String buttonName;
    /**
     * Primitive fields such as this one hold 0 when never set, and the booleans hold false, so an
     * absent value cannot be told apart from a real 0 or false.
     */
    private int buttonType;
    private String target;
    private int remindFlag;
    /**
     * Held as long because ms times pass the int limit: 2147483647 ms is only about 24.8 days
     * after the epoch.
     */
    private long requestTime;
    private long startTime;
    private long expireTime;
    private String duration;
    private int hours;
    private int paramS;
    private String download;
    private String dtype;
    private String actPage;
    private String shareText;
    private List<String> shareImgs;
    /**
     * A text rather than a number, so code that compares an upload count with it has to parse it
     * first, and an empty or non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    private String piccnt;
    private List<String> imgs;
    /**
     * ParamsEntity is Serializable, which this list needs so the whole AdInfo can be written out;
     * any new field must likewise be Serializable or transient, or serializing fails with
     * NotSerializableException.
     */
    private List<ParamsEntity> params;
    private String infoTitle;
    private String infoPrompt;
    private boolean showCommitBtn;
    private String commitBtnName;
    private boolean neadCheck11;
    private String checkReasonImg;
    private String infos;
    private String url;
    private int async;
    private String msg;

    public String getTaskid() {
        return taskid;
    }

    public String getUtid() {
        return utid;
    }

    public String getName() {
        return name;
    }

    public String getPagename() {
        return pagename;
    }

    public String getBrief() {
        return brief;
    }

    public String getStepMoney() {
        return stepMoney;
    }

    public String getStepMoneyVip() {
        return stepMoneyVip;
    }

    public String getButtonName() {
        return buttonName;
    }

    public int getButtonType() {
        return buttonType;
    }

    public String getTarget() {
        return target;
    }

    public int getRemindFlag() {
        return remindFlag;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getDuration() {
        return duration;
    }

    public int getHours() {
        return hours;
    }

    public int getParamS() {
        return paramS;
    }

    public String getDownload() {
        return download;
    }

    public String getDtype() {
        return dtype;
    }

    public String getActPage() {
        return actPage;
    }

    public String getShareText() {
        return shareText;
    }

    public List<String> getShareImgs() {
        return shareImgs;
    }

    public String getPiccnt() {
        return piccnt;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<ParamsEntity> getParams() {
        return params;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getInfoPrompt() {
        return infoPrompt;
    }

    public boolean isShowCommitBtn() {
        return showCommitBtn;
    }

    public String getCommitBtnName() {
        return commitBtnName;
    }

    public boolean isNeadCheck11() {
        return neadCheck11;
    }

    public String getCheckReasonImg() {
        return checkReasonImg;
    }

    public String getInfos() {
        return infos;
    }

    public String getUrl() {
        return url;
    }

    public int getAsync() {
        return async;
    }

    public String getMsg() {
        return msg;
    }
}
