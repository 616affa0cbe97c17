/*
 * Pairs the version reply's Status with its Update; no setters exist, so only parsing can fill
 * them.
 */
package com.rennonia.presentation.model.update;

import com.rennonia.presentation.model.Status;

/**
 * Reply to the version check.
 */
public class UpdateDataCallback {

    private Status status;
    private Update data;

    public Status getStatus() {
        return status;
    }

    public Update getData() {
        return data;
    }
}
