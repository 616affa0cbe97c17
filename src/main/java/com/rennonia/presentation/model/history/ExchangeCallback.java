package com.rennonia.presentation.model.history;

import com.rennonia.presentation.model.Status;
import java.util.List;

/**
 * Reply to the cash-out records page of the wallet.
 */
public class ExchangeCallback {

    private Status status;
    private List<ExchangeEntity> data;

    public Status getStatus() {
        return status;
    }

    public List<ExchangeEntity> getData() {
        return data;
    }
}
