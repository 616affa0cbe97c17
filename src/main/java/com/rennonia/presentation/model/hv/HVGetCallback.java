/*
 * Pairs the reply Status with an HVGetEntity result; both are exposed only through getters.
 */
package com.rennonia.presentation.model.hv;

import com.rennonia.presentation.model.Status;

/**
 * Reply to claiming a high-value task.
 */
public class HVGetCallback {

    private Status status;
    private HVGetEntity data;

    public Status getStatus() {
        return status;
    }

    public HVGetEntity getData() {
        return data;
    }
}
