/*
 * Pairs the reply Status with the AdInfo it carries; both are exposed only through getters.
 */
package com.rennonia.presentation.model.adinfo;

import com.rennonia.presentation.model.Status;

/**
 * Reply to the task detail request.
 */
public class AdInfoCallback {

    private Status status;
    private AdInfo data;

    public Status getStatus() {
        return status;
    }

    public AdInfo getData() {
        return data;
    }
}
