/*
 * Pairs the reply Status with one DailyGiftEntity; both are exposed only through getters.
 */
package com.rennonia.presentation.model.dailygift;

import com.rennonia.presentation.model.Status;

/**
 * Reply to the daily gift request.
 */
public class GetDailyGift {

    private Status status;
    private DailyGiftEntity data;

    public Status getStatus() {
        return status;
    }

    public DailyGiftEntity getData() {
        return data;
    }
}
