/*
 * Pairs the WeChat reply's Status with its WxParamEntity; no setters exist, so only parsing can
 * fill them.
 */
package com.rennonia.presentation.model.pay;

import com.rennonia.presentation.model.Status;

/**
 * Reply to the WeChat payment request.
 */
public class WxParamCallback {

    private Status status;
    private WxParamEntity data;

    public Status getStatus() {
        return status;
    }

    public WxParamEntity getData() {
        return data;
    }
}
