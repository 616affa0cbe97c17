package com.rennonia.presentation.model.invite;

/**
 * Result of binding a mobile number. step tells what comes next ("3", "9", ...); mid, cid and
 * mwx describe an existing account to merge with.
 */
public class BindMobileEntity {

    private String step;
    private String mid;
    private String cid;
    private boolean mwx;
    private String mobile;
    private String stepMoney;

    public String getStep() {
        return step;
    }

    public String getMid() {
        return mid;
    }

    public String getCid() {
        return cid;
    }

    public boolean isMwx() {
        return mwx;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStepMoney() {
        return stepMoney;
    }
}
