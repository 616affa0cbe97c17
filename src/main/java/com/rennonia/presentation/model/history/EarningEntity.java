package com.rennonia.presentation.model.history;

/**
 * One earnings row of the wallet: the sum, what it was for and when.
 */
public class EarningEntity {

    private String sums;
    private String descr;
    private String createTime;

    public String getSums() {
        return sums;
    }

    public String getDescr() {
        return descr;
    }

    public String getCreateTime() {
        return createTime;
    }
}
