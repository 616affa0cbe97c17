/*
 * Holds six String values with plain getters and setters. redNum is a String as well, so any
 * number arrives as text and must be parsed by the reader. Nothing is validated, and fields that
 * are never set stay null.
 */
package com.rennonia.presentation.model.red;

public class RedPackInfo {

    private String info1;
    private String info2;
    private String redNum;
    private String redDescr;

    private String vipBtn;

    private String vipDescr;

    public String getVipBtn() {
        return vipBtn;
    }

    public void setVipBtn(String vipBtn) {
        this.vipBtn = vipBtn;
    }

    public String getVipDescr() {
        return vipDescr;
    }

    public void setVipDescr(String vipDescr) {
        this.vipDescr = vipDescr;
    }

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getInfo2() {
        return info2;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public String getRedNum() {
        return redNum;
    }

    public void setRedNum(String redNum) {
        this.redNum = redNum;
    }

    public String getRedDescr() {
        return redDescr;
    }

    public void setRedDescr(String redDescr) {
        this.redDescr = redDescr;
    }
}
