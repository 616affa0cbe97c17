/*
 * Pairs the Alipay reply's Status with its PayParamEntity; no setters exist, so only parsing can
 * fill them.
 */
package com.rennonia.presentation.model.pay;

import com.rennonia.presentation.model.Status;

/**
 * Reply to the Alipay payment request.
 */
public class PayParamCallback {

    private Status status;
    private PayParamEntity data;

    public Status getStatus() {
        return status;
    }

    public PayParamEntity getData() {
        return data;
    }
}
