/*
 * Read-only row of source data: every field is private with a getter and no setter, type, fans and
 * btnType are ints and the rest are texts.
 */
package com.rennonia.presentation.model.mySource;

/**
 * One certified source of the user. type is the platform; btnType picks the buttons shown
 * (0 none, 1 upload, 2 upload and delete).
 */
public class SourceListEntity {

    private int type;
    private String headimg;
    private String sexStr;
    private String nick;
    private String province;
    private String city;
    /**
     * An int, so a count above 2147483647 cannot be held here.
     */
    private int fans;
    private String authTimeStr;
    private String statusStr;
    private String remark;
    /**
     * Left unset, this int is 0, which in the button scheme above shows no buttons.
     */
    private int btnType;

    public int getType() {
        return type;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getSexStr() {
        return sexStr;
    }

    public String getNick() {
        return nick;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getFans() {
        return fans;
    }

    public String getAuthTimeStr() {
        return authTimeStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getRemark() {
        return remark;
    }

    public int getBtnType() {
        return btnType;
    }
}
