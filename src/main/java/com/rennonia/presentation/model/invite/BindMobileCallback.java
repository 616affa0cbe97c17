/*
 * Pairs the reply Status with the BindMobileEntity result; both are exposed only through getters.
 */
package com.rennonia.presentation.model.invite;

import com.rennonia.presentation.model.Status;

/**
 * Reply to binding a mobile number.
 */
public class BindMobileCallback {

    private Status status;
    private BindMobileEntity data;

    public Status getStatus() {
        return status;
    }

    public BindMobileEntity getData() {
        return data;
    }
}
