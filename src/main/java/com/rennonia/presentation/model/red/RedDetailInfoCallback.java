package com.rennonia.presentation.model.red;

import com.rennonia.presentation.model.Status;

/**
 * Reply to the red packet detail request.
 */
public class RedDetailInfoCallback {

    private Status status;
    private RedDetailInfo data;

    public Status getStatus() {
        return status;
    }

    public RedDetailInfo getData() {
        return data;
    }
}
