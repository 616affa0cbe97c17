/*
 * Pairs the reply Status with a MergeEntity result; both are exposed only through getters.
 */
package com.rennonia.presentation.model.invite;

import com.rennonia.presentation.model.Status;

/**
 * Reply to merging two accounts.
 */
public class MergeCallback {

    private Status status;
    private MergeEntity data;

    public Status getStatus() {
        return status;
    }

    public MergeEntity getData() {
        return data;
    }
}
