/*
 * Pairs the reply Status with a list of HVData items; both are exposed only through getters, with
 * no setters.
 */
package com.rennonia.presentation.model.hv;

import com.rennonia.presentation.model.Status;
import java.util.List;

/**
 * Reply to the high-value task list request.
 */
public class HighValueListCallBack {

    private Status status;
    private List<HVData> data;

    public Status getStatus() {
        return status;
    }

    public List<HVData> getData() {
        return data;
    }
}
