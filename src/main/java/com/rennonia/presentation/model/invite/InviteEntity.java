/*
 * Plain holder of eight values, each stored and returned by a matching setter and getter with no
 * checks, so null passes through unchanged. Only step and descr are typed String; mobile, mid,
 * cid, mwx, url and stepMoney are typed Object, so a reader must cast each one to the type the
 * stored value really has.
 */
package com.rennonia.presentation.model.invite;

public class InviteEntity {

    private String step;
    private Object mobile;
    private Object mid;
    private Object cid;
    private Object mwx;
    private Object url;
    private String descr;
    /**
     * stepMoney is typed Object, so no numeric conversion happens here.
     */
    private Object stepMoney;

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public Object getMobile() {
        return mobile;
    }

    public void setMobile(Object mobile) {
        this.mobile = mobile;
    }

    public Object getMid() {
        return mid;
    }

    public void setMid(Object mid) {
        this.mid = mid;
    }

    public Object getCid() {
        return cid;
    }

    public void setCid(Object cid) {
        this.cid = cid;
    }

    public Object getMwx() {
        return mwx;
    }

    public void setMwx(Object mwx) {
        this.mwx = mwx;
    }

    public Object getUrl() {
        return url;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Object getStepMoney() {
        return stepMoney;
    }

    public void setStepMoney(Object stepMoney) {
        this.stepMoney = stepMoney;
    }
}
