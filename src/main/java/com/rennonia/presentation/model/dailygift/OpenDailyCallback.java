/*
 * Pairs the reply Status with the OpenEntity result; both are exposed only through getters.
 */
package com.rennonia.presentation.model.dailygift;

import com.rennonia.presentation.model.Status;

/**
 * Reply to opening the daily gift.
 */
public class OpenDailyCallback {

    private Status status;
    private OpenEntity data;

    public Status getStatus() {
        return status;
    }

    public OpenEntity getData() {
        return data;
    }
}
