package com.rennonia.presentation.model.history;

/**
 * One cash-out record of the wallet. status is a code ("3", "5", "7", ...) and statusStr the
 * text shown for it.
 */
public class ExchangeEntity {

    private String title;
    private String createTime;
    private String statusStr;
    private String status;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getStatus() {
        return status;
    }
}
