package com.rennonia.presentation.model.badList;

import com.rennonia.presentation.model.Status;

/**
 * Reply to the ddcode list request; the codes are in data.
 */
public class BadListCallback {

    private Status status;
    private BadClass data;

    public Status getStatus() {
        return status;
    }

    public BadClass getData() {
        return data;
    }
}
