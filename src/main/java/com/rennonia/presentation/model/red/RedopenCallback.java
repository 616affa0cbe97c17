/*
 * Pairs the open reply's Status with its RedopenEntity; no setters exist, so only parsing can fill
 * them.
 */
package com.rennonia.presentation.model.red;

import com.rennonia.presentation.model.Status;

/**
 * Reply to opening a red packet.
 */
public class RedopenCallback {

    private Status status;
    private RedopenEntity data;

    public Status getStatus() {
        return status;
    }

    public RedopenEntity getData() {
        return data;
    }
}
