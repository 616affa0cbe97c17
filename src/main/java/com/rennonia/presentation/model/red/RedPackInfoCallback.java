package com.rennonia.presentation.model.red;

import com.rennonia.presentation.model.Status;

/**
 * Reply to the red packet summary request.
 */
public class RedPackInfoCallback {

    private Status status;
    private RedPackInfo data;

    public Status getStatus() {
        return status;
    }

    public RedPackInfo getData() {
        return data;
    }
}
