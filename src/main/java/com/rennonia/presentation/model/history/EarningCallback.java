package com.rennonia.presentation.model.history;

import com.rennonia.presentation.model.Status;
import java.util.List;

/**
 * Reply to the earnings page of the wallet.
 */
public class EarningCallback {

    private Status status;
    private List<EarningEntity> data;

    public Status getStatus() {
        return status;
    }

    public List<EarningEntity> getData() {
        return data;
    }
}
