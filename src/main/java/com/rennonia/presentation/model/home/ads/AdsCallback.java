/*
 * Pairs the reply Status with a list of AdsEntity; both are exposed only through getters.
 */
package com.rennonia.presentation.model.home.ads;

import com.rennonia.presentation.model.Status;
import java.util.List;

/**
 * Reply to the home ads request.
 */
public class AdsCallback {

    private Status status;
    private List<AdsEntity> data;

    public Status getStatus() {
        return status;
    }

    public List<AdsEntity> getData() {
        return data;
    }
}
