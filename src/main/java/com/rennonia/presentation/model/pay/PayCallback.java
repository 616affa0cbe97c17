/*
 * Pairs the order reply's Status with its PayEntity; no setters exist, so only parsing can fill
 * them.
 */
package com.rennonia.presentation.model.pay;

import com.rennonia.presentation.model.Status;

/**
 * Reply to placing an order.
 */
public class PayCallback {

    private Status status;
    private PayEntity data;

    public Status getStatus() {
        return status;
    }

    public PayEntity getData() {
        return data;
    }
}
